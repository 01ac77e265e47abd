/*
 * Keeps direct references to the views of one of three layouts, so screens read fields instead of
 * searching the view tree. Each constructor sets variant to 0, 1 or 2 and takes the root type for
 * that layout, and getRoot uses variant to cast rootView back to it. Fields are typed only as
 * narrowly as every constructor allows, so one field holds different widgets per layout:
 * lifetimeOneday is the balance text in variant 1. The two factories find each view by id with no
 * null check, so a missing id leaves that field null.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zenretro.app.R;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zenretro.app.R;

/**
 * View binding shared by three layouts; {@link #variant} tells which one it holds.
 */
public final class ActivityNewMessageBinding implements ViewBinding {
  /**
   * Fixed by the constructor that ran: 0 for the DrawerLayout root, 1 for ConstraintLayout, 2 for
   * NestedScrollView.
   */
  public final int variant;

  public final ViewGroup rootView;

  public final TextView lifetimeOneday;

  public final View drawer;

  public final View btnStartNewChat;

  public final TextView lifetimeSevenday;

  public final TextView lifetimeTwoweek;

  public final View bvNavigationToolBar;

  /**
   * Typed Object because variant 0 stores a ContentBinding here while the other variants store
   * views.
   */
  public final Object drawerContainer;

  public final View tvLifeTimeOneday;

  public final View lifetimeGroup;

  /**
   * Variant 1 keeps ten views of the new-message layout; argument order differs between
   * constructors, so each call is matched by position, not by name.
   */
  public ActivityNewMessageBinding(
      ConstraintLayout rootView,
      TextView lifetimeOneday,
      View drawer,
      ImageView btnStartNewChat,
      TextView lifetimeSevenday,
      TextView lifetimeTwoweek,
      Toolbar bvNavigationToolBar,
      EditText drawerContainer,
      ProgressBar tvLifeTimeOneday,
      RecyclerView lifetimeGroup) {
    this.variant = 1;
    this.rootView = rootView;
    this.lifetimeOneday = lifetimeOneday;
    this.drawer = drawer;
    this.btnStartNewChat = btnStartNewChat;
    this.lifetimeSevenday = lifetimeSevenday;
    this.lifetimeTwoweek = lifetimeTwoweek;
    this.bvNavigationToolBar = bvNavigationToolBar;
    this.drawerContainer = drawerContainer;
    this.tvLifeTimeOneday = tvLifeTimeOneday;
    this.lifetimeGroup = lifetimeGroup;
  }

  /** The new-message screen's layout (variant 1). */
  public static ActivityNewMessageBinding inflateNewMessage(LayoutInflater inflater) {
    // Inflated with no parent and not attached, so attaching the root is left to the caller.
    View root = inflater.inflate(R.layout.new_message_activity_layout, null, false);
    // Each found view is cast to its parameter type, so a widget of another type throws
    // ClassCastException: numberTo must be an EditText and searchProgress a ProgressBar.
    return new ActivityNewMessageBinding((ConstraintLayout) root, root.findViewById(R.id.balance),
        root.findViewById(R.id.clickIdentity), root.findViewById(R.id.flagNumber), root.findViewById(R.id.identityNumber),
        root.findViewById(R.id.identityLabel), root.findViewById(R.id.newMessageToolbar), root.findViewById(R.id.numberTo),
        root.findViewById(R.id.searchProgress), root.findViewById(R.id.usersToCall));
  }

  @Override
  public View getRoot() {
    // Each cast matches the root type that the variant's constructor accepted.
    switch (variant) {
      case 0:
        return (DrawerLayout) rootView;
      case 1:
        return (ConstraintLayout) rootView;
      default:
        return (NestedScrollView) rootView;
    }
  }

  /**
   * Variant 0: inflate passes the same DrawerLayout both as rootView and as drawer.
   */
  public ActivityNewMessageBinding(
      DrawerLayout rootView,
      FloatingActionButton btnStartNewChat,
      BottomNavigationView bvNavigationToolBar,
      DrawerLayout drawer,
      ContentBinding drawerContainer,
      TextView lifetimeOneday,
      TextView lifetimeSevenday,
      Group lifetimeGroup,
      TextView lifetimeTwoweek,
      TextView tvLifeTimeOneday) {
    this.variant = 0;
    this.rootView = rootView;
    this.btnStartNewChat = btnStartNewChat;
    this.bvNavigationToolBar = bvNavigationToolBar;
    this.drawer = drawer;
    this.drawerContainer = drawerContainer;
    this.lifetimeOneday = lifetimeOneday;
    this.lifetimeSevenday = lifetimeSevenday;
    this.lifetimeGroup = lifetimeGroup;
    this.lifetimeTwoweek = lifetimeTwoweek;
    this.tvLifeTimeOneday = tvLifeTimeOneday;
  }

  /**
   * Variant 2 takes a NestedScrollView root, with an edit field and buttons in fields that hold
   * other widgets in the other variants.
   */
  public ActivityNewMessageBinding(
      NestedScrollView rootView,
      TextView lifetimeOneday,
      AppCompatButton drawer,
      EditText btnStartNewChat,
      MaterialButton bvNavigationToolBar,
      TextView lifetimeSevenday,
      MaterialButton drawerContainer,
      MaterialButton tvLifeTimeOneday,
      ProgressBar lifetimeGroup,
      TextView lifetimeTwoweek) {
    this.variant = 2;
    this.rootView = rootView;
    this.lifetimeOneday = lifetimeOneday;
    this.drawer = drawer;
    this.btnStartNewChat = btnStartNewChat;
    this.bvNavigationToolBar = bvNavigationToolBar;
    this.lifetimeSevenday = lifetimeSevenday;
    this.drawerContainer = drawerContainer;
    this.tvLifeTimeOneday = tvLifeTimeOneday;
    this.lifetimeGroup = lifetimeGroup;
    this.lifetimeTwoweek = lifetimeTwoweek;
  }

  /** Inflates the main screen (BaseScreenActivity, layout activity_base_screen), variant 0. */
  public static ActivityNewMessageBinding inflate(LayoutInflater inflater) {
    // The inflated root must be a DrawerLayout, or this cast throws ClassCastException.
    DrawerLayout root = (DrawerLayout) inflater.inflate(R.layout.activity_base_screen, null, false);
    // The drawerContent child is wrapped by ContentBinding.bind before being stored, and the root
    // itself also fills the drawer field.
    return new ActivityNewMessageBinding(root, root.findViewById(R.id.btnStartNewChat),
        root.findViewById(R.id.bvNavigationToolBar), root, ContentBinding.bind(root.findViewById(R.id.drawerContent)),
        root.findViewById(R.id.lifetimeOneday), root.findViewById(R.id.lifetimeSevenday),
        root.findViewById(R.id.lifetimeGroup), root.findViewById(R.id.lifetimeTwoweek),
        root.findViewById(R.id.tvLifeTimeOneday));
  }
}
