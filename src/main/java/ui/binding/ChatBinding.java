package ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * View binding shared by several layouts with four child views each; the constructor used tells
 * which view stands in which place.
 */
public final class ChatBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  /**
   * What each view field holds depends on the constructor used. For example, firstView is a Group
   * for the chat layout but a TextView for the dial pad, so callers cast to the type their layout
   * puts there.
   */
  public final View firstView;

  public final View secondView;

  public final View thirdView;

  public final View fourthView;

  /** chat_fragment_layout: placeholder group, placeholder image, search field, conversations list. */
  public ChatBinding(ConstraintLayout rootView, Group placeholderGroup, ImageButton placeholderImg,
      EditText searchMessages, RecyclerView timeLineView) {
    this.rootView = rootView;
    this.firstView = placeholderGroup;
    this.secondView = placeholderImg;
    this.thirdView = searchMessages;
    this.fourthView = timeLineView;
  }

  /** dialpad_fragment_layout: identity text, dial pad, call button, identity card. */
  public ChatBinding(ConstraintLayout rootView, FloatingActionButton callButton, View dialPad,
      CardView identityNumber, TextView identityText) {
    this.rootView = rootView;
    // This constructor stores its views in a different order from its parameters: identityText
    // goes first, dialPad second, callButton third and identityNumber fourth.
    this.firstView = identityText;
    this.secondView = dialPad;
    this.thirdView = callButton;
    this.fourthView = identityNumber;
  }

  /** activity_incoming_call_layout: caller's number or name, answer, decline, own number's label. */
  public ChatBinding(ConstraintLayout rootView, TextView incomingNumber, FloatingActionButton callAccept,
      FloatingActionButton callDecline, TextView label) {
    this.rootView = rootView;
    // The incoming-call views are stored in parameter order.
    this.firstView = incomingNumber;
    this.secondView = callAccept;
    this.thirdView = callDecline;
    this.fourthView = label;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
