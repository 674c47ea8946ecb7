/*
 * Zero-argument row click handler that passes its stored language code to the selection callback.
 */
package com.renterex.booking.ui.screens.main.tabs

internal class SettingsLanguageRowClick(
  private val onLanguageSelected: Function1<String, Unit>,
  private val code: String
) : Function0<Unit> {
  public override fun invoke() {
    this.onLanguageSelected.invoke(this.code)
  }
}
