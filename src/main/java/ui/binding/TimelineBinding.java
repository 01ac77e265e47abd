/*
 * Holds the views of either a chat screen (variant 0, a SwipeRefreshLayout root) or a video screen
 * (variant 1, a ConstraintLayout root), and getRoot casts rootView by variant. Only
 * customChatBackBtn and customChatToolbar have narrow types, because both constructors pass an
 * ImageButton and a Toolbar there; every other field is View. inflate builds variant 0 by looking
 * up each id on the inflated root.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zenretro.app.R;
import com.zenretro.customelements.MessageInputCustom;
import com.stfalcon.chatkit.messages.MessagesList;
import com.twilio.video.VideoTextureView;
import com.twilio.video.VideoView;

/**
 * View binding shared by two layouts; {@link #variant} tells which one it holds.
 */
public final class TimelineBinding implements ViewBinding {
  public final int variant;

  /**
   * Typed ViewGroup, the common parent of both root types.
   */
  public final ViewGroup rootView;

  public final ImageButton customChatBackBtn;

  public final View customChatBobBottomChange;

  public final View customChatCall;

  public final View customChatLocalValue;

  public final View customChatOptionsBtn;

  public final Toolbar customChatToolbar;

  public final View customChatVideoInfoLayout;

  public final View customChatVideoLocal;

  public final View customChatVideoRemote;

  public final View customChatVideoThumbnail;

  public final View txtLifeTimeOneday;

  /**
   * Variant 0 puts text views, image buttons, a message input, a message list and a progress bar
   * into fields named for video controls.
   */
  public TimelineBinding(
      SwipeRefreshLayout rootView,
      TextView customChatCall,
      ImageButton customChatBackBtn,
      ImageButton customChatVideoInfoLayout,
      TextView customChatLocalValue,
      Toolbar customChatToolbar,
      MessageInputCustom customChatVideoRemote,
      TextView customChatOptionsBtn,
      MessagesList customChatVideoThumbnail,
      ProgressBar txtLifeTimeOneday,
      SwipeRefreshLayout customChatBobBottomChange,
      ImageButton customChatVideoLocal) {
    this.variant = 0;
    this.rootView = rootView;
    this.customChatCall = customChatCall;
    this.customChatBackBtn = customChatBackBtn;
    this.customChatVideoInfoLayout = customChatVideoInfoLayout;
    this.customChatLocalValue = customChatLocalValue;
    this.customChatToolbar = customChatToolbar;
    this.customChatVideoRemote = customChatVideoRemote;
    this.customChatOptionsBtn = customChatOptionsBtn;
    this.customChatVideoThumbnail = customChatVideoThumbnail;
    this.txtLifeTimeOneday = txtLifeTimeOneday;
    this.customChatBobBottomChange = customChatBobBottomChange;
    this.customChatVideoLocal = customChatVideoLocal;
  }

  /** The chat timeline's layout (variant 0). */
  public static TimelineBinding inflate(LayoutInflater inflater) {
    // Inflated with no parent and not attached; the root must be a SwipeRefreshLayout for the
    // casts below.
    View root = inflater.inflate(R.layout.chat_activity_layout, null, false);
    // The root is passed twice, as rootView and customChatBobBottomChange; other views go by
    // position, such as balance into customChatCall, input into customChatVideoRemote and
    // messagesList into customChatVideoThumbnail, and a missing id leaves its field null.
    return new TimelineBinding((SwipeRefreshLayout) root, root.findViewById(R.id.balance),
        root.findViewById(R.id.buttonAdd), root.findViewById(R.id.buttonCall), root.findViewById(R.id.chatName),
        root.findViewById(R.id.chatToolbar), root.findViewById(R.id.input), root.findViewById(R.id.live),
        root.findViewById(R.id.messagesList), root.findViewById(R.id.progress), (SwipeRefreshLayout) root,
        root.findViewById(R.id.videoButton));
  }

  @Override
  public View getRoot() {
    // Any variant other than 0 casts to ConstraintLayout, the root type of the variant 1
    // constructor.
    switch (variant) {
      case 0:
        return (SwipeRefreshLayout) rootView;
      default:
        return (ConstraintLayout) rootView;
    }
  }

  /**
   * Variant 1 takes floating action buttons, a texture view, a nested ConstraintLayout and four
   * video views, under a ConstraintLayout root.
   */
  public TimelineBinding(
      ConstraintLayout rootView,
      ImageButton customChatBackBtn,
      FloatingActionButton customChatBobBottomChange,
      FloatingActionButton customChatCall,
      VideoTextureView customChatLocalValue,
      FloatingActionButton customChatOptionsBtn,
      Toolbar customChatToolbar,
      ConstraintLayout customChatVideoInfoLayout,
      VideoView customChatVideoLocal,
      VideoView customChatVideoRemote,
      VideoView customChatVideoThumbnail,
      VideoView txtLifeTimeOneday) {
    this.variant = 1;
    this.rootView = rootView;
    this.customChatBackBtn = customChatBackBtn;
    this.customChatBobBottomChange = customChatBobBottomChange;
    this.customChatCall = customChatCall;
    this.customChatLocalValue = customChatLocalValue;
    this.customChatOptionsBtn = customChatOptionsBtn;
    this.customChatToolbar = customChatToolbar;
    this.customChatVideoInfoLayout = customChatVideoInfoLayout;
    this.customChatVideoLocal = customChatVideoLocal;
    this.customChatVideoRemote = customChatVideoRemote;
    this.customChatVideoThumbnail = customChatVideoThumbnail;
    this.txtLifeTimeOneday = txtLifeTimeOneday;
  }

}
