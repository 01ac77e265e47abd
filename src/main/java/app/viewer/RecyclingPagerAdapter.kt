/*
 * Supplies ViewPager pages from a pool of view holders that are reused once detached. Each
 * holder's saved view hierarchy is kept by position. instantiateItem takes a free holder or
 * creates one, binds it and restores any state saved for that position. destroyItem only detaches
 * the view and marks the holder free. saveState snapshots every attached holder into savedStates
 * and restoreState reloads that map, so state survives both page recycling and recreation.
 */
package app.viewer

import android.os.Bundle
import android.os.Parcelable
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import java.util.ConcurrentModificationException

/**
 * Pager adapter that reuses detached view holders and keeps their saved view state.
 */
abstract class RecyclingPagerAdapter : PagerAdapter() {

  companion object {
    val TAG: String = RecyclingPagerAdapter::class.java.simpleName
  }

  private class HolderPool(
    val adapter: RecyclingPagerAdapter
  ) {

    val holders = mutableListOf<PagerHolder>()
  }

  private val pool = SparseArray<HolderPool>()
  private var savedStates = SparseArray<Parcelable?>()

  /**
   * Returns the number of items to display in this adapter.
   */
  abstract fun getItemCount(): Int

  /**
   * Binds the view at the specified position.
   */
  abstract fun bindView(holder: PagerHolder, position: Int)

  /**
   * Creates view holder.
   *
   * @return a new view holder
   */
  abstract fun createHolder(parent: ViewGroup): PagerHolder

  final override fun instantiateItem(parent: ViewGroup, position: Int): Any {
    // All holders share a single pool
    val type = 0
    // The pool is created lazily on the first page request.
    val holderPool = pool[type] ?: HolderPool(this).also {
      pool.put(type, it)
    }
    val holders = holderPool.holders
    // Holders are never removed, so the pool grows to the largest number of pages attached at
    // once.
    val holder = holders.firstOrNull { !it.attached } ?: run {
      holderPool.adapter.createHolder(parent).also { holder ->
        holders += holder
      }
    }
    val view = holder.view
    holder.attached = true
    holder.position = position

    parent.addView(view)
    bindView(holder, position)
    // State is restored after binding, so the saved hierarchy overrides whatever bindView set.
    val recoveredState = savedStates[position]
    if (recoveredState is Bundle && recoveredState.containsKey(PagerHolder.STATE_VIEW)) {
      recoveredState.getSparseParcelableArray<Parcelable>(PagerHolder.STATE_VIEW)?.let {
        view.restoreHierarchyState(it)
      }
    }
    return holder
  }

  final override fun destroyItem(parent: ViewGroup, position: Int, item: Any) {
    if (item is PagerHolder) {
      parent.removeView(item.view)
      item.attached = false
    }
  }

  final override fun isViewFromObject(view: View, obj: Any): Boolean {
    return obj is PagerHolder && obj.view === view
  }

  final override fun getCount(): Int {
    return getItemCount()
  }

  final override fun getItemPosition(item: Any): Int {
    // Reporting every item as gone makes the pager rebuild all pages on a data change.
    return POSITION_NONE
  }

  final override fun restoreState(state: Parcelable?, loader: ClassLoader?) {
    if (state is Bundle) {
      // The class loader must be set before reading the parcelable array from the bundle.
      state.classLoader = loader
      // A bundle without the array resets the saved states to empty.
      savedStates = state.getSparseParcelableArray(TAG) ?: SparseArray()
    }
    super.restoreState(state, loader)
  }

  final override fun saveState(): Parcelable {
    // Only attached pages are saved. Positions held by detached pages keep their earlier entries.
    forEachView { view ->
      savedStates.put(view.position, Bundle().apply {
        putSparseParcelableArray(PagerHolder.STATE_VIEW, SparseArray<Parcelable>().also {
          view.view.saveHierarchyState(it)
        })
      })
    }
    val bundle = Bundle()
    bundle.putSparseParcelableArray(TAG, savedStates)
    return bundle
  }

  private inline fun forEachView(action: (PagerHolder) -> Unit) {
    // Collect all attached view holders first
    val viewHolders = mutableListOf<PagerHolder>()
    // The pool size is read once, and the loop throws if the size changes while it runs.
    val poolSize = pool.size()
    for (i in 0 until poolSize) {
      if (poolSize != pool.size()) {
        // The holder pool has changed during iteration.
        throw ConcurrentModificationException()
      }
      val hp = pool.valueAt(i)
      for (holder in hp.holders) {
        if (holder.attached) {
          viewHolders += holder
        }
      }
    }

    viewHolders.forEach(action)
  }
}
