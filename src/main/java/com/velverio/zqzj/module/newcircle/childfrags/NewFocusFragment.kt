package com.velverio.zqzj.module.newcircle.childfrags

/**
 * 关注 page of the circle tab under the name NewMainCircleFragment hosts: the page is
 * NewFoucsChildFragment (the followed experts' picks and the followed users' topics).
 */
class NewFocusFragment : NewFoucsChildFragment() {

    companion object {
        fun newInstance(): NewFocusFragment {
            return NewFocusFragment()
        }
    }
}
