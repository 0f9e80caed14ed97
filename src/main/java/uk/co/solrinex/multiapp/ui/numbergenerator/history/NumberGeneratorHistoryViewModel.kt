/*
 * Holds the generated tickets for a lottery and passes load, delete-all and rename calls to
 * TicketRepository, each launched in viewModelScope. Only loadData updates items, so after a
 * delete or save the caller must reload or update the screen itself.
 */
package uk.co.solrinex.multiapp.ui.numbergenerator.history

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.launch
import uk.co.solrinex.multiapp.data.model.items.UserTicketItem
import uk.co.solrinex.multiapp.data.repositories.TicketRepository

class NumberGeneratorHistoryViewModel @Inject constructor(
    private val ticketRepository: TicketRepository
) : ViewModel() {

    val items = MutableLiveData<List<UserTicketItem.Generated>>()

    fun loadData(lotteryId: Long) {
        viewModelScope.launch {
            // viewModelScope runs on the main thread, so setting value directly is allowed.
            items.value = ticketRepository.getGeneratedTickets(lotteryId)
        }
    }

    fun deleteAll(lotteryId: Long) {
        viewModelScope.launch {
            ticketRepository.deleteGeneratedTickets(lotteryId)
        }
    }

    fun saveGeneratedTicket(ticketId: Long, ticketName: String) {
        viewModelScope.launch {
            ticketRepository.saveGeneratedTicket(ticketId, ticketName)
        }
    }
}
