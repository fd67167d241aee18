/*
 * Mirrors a checkbox's state into the CompanyBean's checked field on each click, storing 1 when
 * checked and 0 otherwise.
 */
package com.velverio.zqzj.module.match

import android.view.View
import android.widget.CheckBox

class CompanyCheckListener(private val bean: PayCompanyActivity.CompanyBean):View.OnClickListener {
    override fun onClick(v: View) {
        bean.checked=if((v as CheckBox).isChecked){
            1
        }else{
            0
        }
    }

}
