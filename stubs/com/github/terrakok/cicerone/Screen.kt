// Stand-in for Cicerone (com.github.terrakok:cicerone), which is not served here: a screen the
// router navigates to, named by its key.
package com.github.terrakok.cicerone

interface Screen {
    val screenKey: String get() = this::class.java.name
}
