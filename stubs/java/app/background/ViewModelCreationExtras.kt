// Stand-in for lifecycle 2.5's ComponentActivity.defaultViewModelCreationExtras (the served
// lifecycle 2.3.1 has none): the activity's default extras, its intent's extras.
package app.background

import android.os.Bundle
import androidx.activity.ComponentActivity

val ComponentActivity.defaultViewModelCreationExtras: Any
    get() = intent?.extras ?: Bundle.EMPTY
