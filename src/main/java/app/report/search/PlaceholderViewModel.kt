/*
 * Declares a view model with no state or behaviour of its own.
 */
package app.report.search

import androidx.lifecycle.ViewModel

class PlaceholderViewModel : ViewModel()
