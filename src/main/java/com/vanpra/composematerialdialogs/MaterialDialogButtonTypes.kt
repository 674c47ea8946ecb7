/*
 * Lists dialog button kinds, each carrying the test tag string that identifies it.
 */
package com.vanpra.composematerialdialogs

enum class MaterialDialogButtonTypes(val testTag: String) {
    Text("text"),
    Positive("positive"),
    Negative("negative"),
    Accessibility("accessibility"),
}
