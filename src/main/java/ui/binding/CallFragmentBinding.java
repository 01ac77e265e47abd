/*
 * Holds the views of one of two layouts sharing a ConstraintLayout root, with variant set to 0 or
 * 1 by the constructor used. Fields are typed View unless both constructors agree, as callButton,
 * dialpadLabel and expire do on TextView. bind builds variant 1 from an inflated view; variant 0,
 * with the dialpad and image buttons, comes from its constructor.
 */
package ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zenretro.app.R;
import com.zenretro.customelements.DialpadCustomView;

/**
 * View binding shared by two layouts; {@link #variant} tells which one it holds.
 */
public final class CallFragmentBinding implements ViewBinding {
  public final int variant;

  /**
   * Both variants store a ConstraintLayout here, so getRoot can return it whatever the variant.
   */
  public final ConstraintLayout root;

  public final TextView callButton;

  public final View fabBackground;

  public final View dialpadGroup;

  public final TextView dialpadLabel;

  public final TextView expire;

  public final View tintBackground;

  public final ImageView cdr;

  public final View lifetimeOneday;

  public final View toolbarChatBtnCallBack;

  public final View toolbarChat;

  /**
   * Variant 1 takes a Group and an AppCompatButton in fields the other variant fills with a
   * dialpad view and image buttons.
   */
  public CallFragmentBinding(
      ConstraintLayout root,
      TextView callButton,
      View fabBackground,
      Group dialpadGroup,
      TextView dialpadLabel,
      TextView expire,
      View tintBackground,
      ImageView cdr,
      TextView lifetimeOneday,
      AppCompatButton toolbarChatBtnCallBack,
      Toolbar toolbarChat) {
    this.variant = 1;
    this.root = root;
    this.callButton = callButton;
    this.fabBackground = fabBackground;
    this.dialpadGroup = dialpadGroup;
    this.dialpadLabel = dialpadLabel;
    this.expire = expire;
    this.tintBackground = tintBackground;
    this.cdr = cdr;
    this.lifetimeOneday = lifetimeOneday;
    this.toolbarChatBtnCallBack = toolbarChatBtnCallBack;
    this.toolbarChat = toolbarChat;
  }

  /**
   * Binds generate_number_activity_layout (the new-number screen, GenerateNumberActivity): balance,
   * area and country rows, phone code, country name and flag, credit cost group, generate button and
   * toolbar, held in this binding's variant 1 fields.
   */
  public static CallFragmentBinding bind(View view) {
    // The passed view must be a ConstraintLayout, or this cast throws.
    ConstraintLayout root = (ConstraintLayout) view;
    // Views go in by position, not name: balance lands in callButton, countryName in expire,
    // creditCost in lifetimeOneday and generateButton in toolbarChatBtnCallBack; a missing id
    // leaves its field null, and a view of the wrong type throws ClassCastException.
    return new CallFragmentBinding(root, (TextView) root.findViewById(R.id.balance), root.findViewById(R.id.areaClick),
        (Group) root.findViewById(R.id.creditGroup), root.findViewById(R.id.phoneCode), root.findViewById(R.id.countryName),
        root.findViewById(R.id.countryClick), root.findViewById(R.id.countryFlag), root.findViewById(R.id.creditCost),
        root.findViewById(R.id.generateButton), root.findViewById(R.id.newNumberToolbar));
  }

  @Override
  public View getRoot() {
    // Both branches return root, since both constructors store the same root type.
    switch (variant) {
      case 0:
        return root;
      default:
        return root;
    }
  }

  /**
   * Variant 0 stores a floating action button, a dialpad view and five image buttons in fields
   * named for other widgets.
   */
  public CallFragmentBinding(
      ConstraintLayout root,
      FloatingActionButton fabBackground,
      TextView callButton,
      TextView dialpadLabel,
      DialpadCustomView dialpadGroup,
      ImageButton tintBackground,
      ImageButton cdr,
      ImageButton lifetimeOneday,
      ImageButton toolbarChatBtnCallBack,
      ImageButton toolbarChat,
      TextView expire) {
    this.variant = 0;
    this.root = root;
    this.fabBackground = fabBackground;
    this.callButton = callButton;
    this.dialpadLabel = dialpadLabel;
    this.dialpadGroup = dialpadGroup;
    this.tintBackground = tintBackground;
    this.cdr = cdr;
    this.lifetimeOneday = lifetimeOneday;
    this.toolbarChatBtnCallBack = toolbarChatBtnCallBack;
    this.toolbarChat = toolbarChat;
    this.expire = expire;
  }

}
