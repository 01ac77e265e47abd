/*
 * Stores in the pager's d field whether each reported scroll state equals 0.
 */
package app.viewer

import com.stfalcon.imageviewer.common.pager.MultiTouchViewPager

class PageScrollListener(
  private val receiver: MultiTouchViewPager
) : Function1<Int, Unit> {

  override fun invoke(state: Int) {
    // 0 is the idle scroll state
    receiver.d = state == 0
  }
}
