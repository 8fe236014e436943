package base.vpn.presentation.ui.view.drawer

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.SwitchCompat

/**
 * A drawer row with a switch; its title comes from `android:text`.
 */
class DrawerSwitchView(context: Context, attrs: AttributeSet?) : SwitchCompat(context, attrs) {

    /**
     * [listener] gets the new state each time the switch is turned on or off.
     */
    fun setOnCheckChanged(listener: (Boolean) -> Unit) {
        setOnCheckedChangeListener { _, isChecked -> listener(isChecked) }
    }
}
