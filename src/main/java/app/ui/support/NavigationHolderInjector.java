/*
 * Sets the given NavigationHolder into the MainActivity's navigationHolder field, overwriting
 * whatever it held before.
 */
package app.ui.support;

import com.qualemex.fast.unblock.xxx.free.vpn.ui.presentation.main.MainActivity;

import navigation.NavigationHolder;

public final class NavigationHolderInjector {
    public static void injectNavigationHolder(MainActivity instance, NavigationHolder navigationHolder) {
        instance.navigationHolder = navigationHolder;
    }
}
