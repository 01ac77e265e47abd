/*
 * Callback that receives the index of a clicked item.
 */
package app.ui;

public interface ItemClickListener {
   void onClick(int index);
}
