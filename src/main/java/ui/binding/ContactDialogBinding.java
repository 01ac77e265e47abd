/*
 * Holds views of either a CoordinatorLayout screen (variant 0) or a ConstraintLayout screen
 * (variant 1), and getRoot casts rootView back by variant. Fields are typed View unless both
 * constructors agree, so etSearchPhone and etSendMessage are TextView, the common parent of the
 * EditText and Button types stored there.
 */
package ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zenretro.app.R;

/**
 * View binding shared by two layouts; {@link #variant} tells which one it holds.
 */
public final class ContactDialogBinding implements ViewBinding {
  public final int variant;

  /**
   * Typed ViewGroup, the common parent of both root types.
   */
  public final ViewGroup rootView;

  public final View btnBack;

  public final TextView tvEditTextInfo;

  public final View etMessage;

  public final View etSearch;

  public final TextView etSearchPhone;

  public final TextView etSendMessage;

  public final View pbBtnSend;

  /**
   * Variant 0 takes a coordinator root with edit fields, a back image button and a send button.
   */
  public ContactDialogBinding(
      CoordinatorLayout rootView,
      ImageButton btnBack,
      EditText etMessage,
      EditText etSearch,
      EditText etSearchPhone,
      AppCompatEditText etSendMessage,
      AppCompatButton pbBtnSend,
      TextView tvEditTextInfo) {
    this.variant = 0;
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.etMessage = etMessage;
    this.etSearch = etSearch;
    this.etSearchPhone = etSearchPhone;
    this.etSendMessage = etSendMessage;
    this.pbBtnSend = pbBtnSend;
    this.tvEditTextInfo = tvEditTextInfo;
  }

  @Override
  public View getRoot() {
    // Any variant other than 0 casts to ConstraintLayout, matching the variant 1 constructor.
    switch (variant) {
      case 0:
        return (CoordinatorLayout) rootView;
      default:
        return (ConstraintLayout) rootView;
    }
  }

  /**
   * Variant 1 holds buttons, a toolbar, a list and a progress bar in fields named for edit fields.
   */
  public ContactDialogBinding(
      ConstraintLayout rootView,
      Button btnBack,
      TextView tvEditTextInfo,
      Toolbar etMessage,
      RecyclerView etSearch,
      Button etSearchPhone,
      Button etSendMessage,
      ProgressBar pbBtnSend) {
    this.variant = 1;
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.tvEditTextInfo = tvEditTextInfo;
    this.etMessage = etMessage;
    this.etSearch = etSearch;
    this.etSearchPhone = etSearchPhone;
    this.etSendMessage = etSendMessage;
    this.pbBtnSend = pbBtnSend;
  }

  /** Binds price_activity_layout (variant 1), views in layout-name order. */
  public static ContactDialogBinding bind(View root) {
    // The explicit casts pick the variant 1 constructor and throw ClassCastException on a widget
    // of another type; positions map changePayment to btnBack, priceView to etSearch and
    // progressPay to pbBtnSend, and a missing id leaves its field null.
    return new ContactDialogBinding((ConstraintLayout) root,
        (Button) root.findViewById(R.id.changePayment), (TextView) root.findViewById(R.id.creditsBalance),
        (Toolbar) root.findViewById(R.id.priceNumberToolbar), (RecyclerView) root.findViewById(R.id.priceView),
        (Button) root.findViewById(R.id.pricingUK), (Button) root.findViewById(R.id.pricingUS),
        (ProgressBar) root.findViewById(R.id.progressPay));
  }
}
