/*
 * Supplies the drawer layout's view binding as a function object, so code expecting an (inflater,
 * parent, attach) function can inflate the drawer screen.
 */
package com.qualemex.fast.unblock.xxx.free.vpn.ui.presentation.drawer

import android.view.LayoutInflater
import android.view.ViewGroup
import com.qualemex.fast.unblock.xxx.free.vpn.databinding.FragmentDrawerBinding

class BindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentDrawerBinding {
    override fun invoke(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        attachToRoot: Boolean
    ): FragmentDrawerBinding {
        return FragmentDrawerBinding.inflate(layoutInflater, viewGroup, attachToRoot)
    }
}
