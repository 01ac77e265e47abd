/*
 * Binds a view tree that already exists instead of inflating one. bind looks up main_toolbar and
 * then logout under the given root, and keeps both along with the root. If either view is missing,
 * binding ends with a NullPointerException that names that view's resource.
 */
package com.zenretro.app.databinding;

import android.view.View;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenretro.app.R;

/** View binding of the toolbar that a screen holds: main_toolbar with its logout button. */
public final class IdentitiesFragmentBinding implements ViewBinding {
  private final View rootView;

  public final Toolbar mainToolbar;

  public final View logout;

  private IdentitiesFragmentBinding(View rootView, Toolbar mainToolbar, View logout) {
    this.rootView = rootView;
    this.mainToolbar = mainToolbar;
    this.logout = logout;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static IdentitiesFragmentBinding bind(View rootView) {
    int id = R.id.main_toolbar;
    Toolbar mainToolbar = ViewBindings.findChildViewById(rootView, id);
    if (mainToolbar != null) {
      id = R.id.logout;
      View logout = ViewBindings.findChildViewById(rootView, id);
      if (logout != null) {
        return new IdentitiesFragmentBinding(rootView, mainToolbar, logout);
      }
    }
    // id still holds the id whose lookup failed. For example, with the toolbar found and logout
    // missing, the message names logout.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
