/*
 * Gives the fragment's base class a function that inflates the connected bottom-sheet binding,
 * passing the inflater, parent and attach flag unchanged to the generated inflate method.
 */
package com.qualemex.fast.unblock.xxx.free.vpn.ui.presentation.dialog.connected

import android.view.LayoutInflater
import android.view.ViewGroup
import com.qualemex.fast.unblock.xxx.free.vpn.databinding.DialogBottomConnectedBinding

internal object BindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> DialogBottomConnectedBinding {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DialogBottomConnectedBinding {
        return DialogBottomConnectedBinding.inflate(inflater, parent, attachToParent)
    }

}
