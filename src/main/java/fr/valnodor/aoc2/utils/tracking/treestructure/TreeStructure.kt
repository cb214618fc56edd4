/*
 * Enumerates the app's screen sections for tracking, each constant carrying a fixed lowercase
 * label, some with spaces, in screen.
 */
package fr.valnodor.aoc2.utils.tracking.treestructure

enum class TreeStructure(val screen: String) {
    OnBoarding("on boarding"),
    HomePage("homepage"),
    Shop("shop"),
    Brands("brands"),
    Category("category"),
    Checkout("checkout"),
    StoreServices("store services"),
    Inspiration("inspirations"),
    SearchEngine("search engine"),
    MyAccount("my account"),
    WebView("webview"),
    Appendix("appendix")
}
