/*
 * A singleton of link and email strings; because they are vars, any caller may reassign them and
 * later readers see the change.
 */
package uk.co.solrinex.multiapp.util

object URLs {
    var twitter = "https://twitter.com/sample_draws"
    var instagram = "https://www.instagram.com/sample_draws/"
    var casinoSupport = "https://games.draws.example/contact"
    var contactEmail = "support@draws.example"
    var howToClaim = "https://www.draws.example/claiming-prizes"
    var statistics = "https://www.draws.example/statistics"
    var help = "https://www.draws.example/android/help"
}
