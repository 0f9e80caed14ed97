package uk.co.solrinex.multiapp.data.local.olddb

class OldDatabase  {


    /**
     * One shared instance, created when the companion is first touched.
     */
    companion object {
        //Create a singleton of the database
        val instance = OldDatabase()
    }
}
