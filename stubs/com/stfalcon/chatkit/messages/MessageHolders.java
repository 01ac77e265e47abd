/*
 * Replacement for the chat widget library com.stfalcon.chatkit (no registry serves it): the row
 * holders of the message list and the table of content types the timeline registers.
 * f / h are the base holders of incoming / outgoing messages: c(message) binds the message text
 * and its time, b(payload) is the rebind, which binds the same way. Their views are found by the
 * ids the item layouts give (messageText, messageTime, bubble).
 * registerContentType(type, incoming holder, layout, outgoing holder, layout, checker) adds a row
 * kind (c_2) that the adapter (m_2) picks for each message the checker claims; a = the date
 * header's holder class, b = its layout, c/d = incoming/outgoing text, e/f = incoming/outgoing
 * picture (each a HolderConfig: a = holder class, b = layout).
 */
package com.stfalcon.chatkit.messages;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.stfalcon.chatkit.commons.ViewHolder;
import com.stfalcon.chatkit.commons.models.IMessage;
import com.zenretro.app.R;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MessageHolders {

    /** Says whether a message is of a registered content type. */
    public interface ContentChecker {
        boolean hasContentFor(IMessage message, byte type);
    }

    public static final class HolderConfig {
        public final Class<? extends ViewHolder> a;
        public final int b;

        public HolderConfig(Class<? extends ViewHolder> a, int b) {
            this.a = a;
            this.b = b;
        }
    }

    public Class<? extends ViewHolder> a = DateHeaderHolder.class;
    public int b = R.layout.item_date_header;
    public HolderConfig c = new HolderConfig(f.class, R.layout.incoming_text_layout);
    public HolderConfig d = new HolderConfig(h.class, R.layout.outgoing_text_layout);
    public HolderConfig e = new HolderConfig(f.class, R.layout.incoming_mms_layout);
    public HolderConfig f = new HolderConfig(h.class, R.layout.outgoing_mms_layout);
    public final List<c_2> g = new ArrayList<>();
    public ContentChecker checker;

    public MessageHolders registerContentType(byte type, Class<? extends ViewHolder> incomingHolder, int incomingLayout,
            Class<? extends ViewHolder> outgoingHolder, int outgoingLayout, ContentChecker contentChecker) {
        // Type 0 is accepted here, unlike ChatKit, which throws for it; typeOf then cannot tell it
        // from no match.
        g.add(new c_2(type, new HolderConfig(incomingHolder, incomingLayout), new HolderConfig(outgoingHolder, outgoingLayout)));
        checker = contentChecker;
        return this;
    }

    /** The registered type of a message, 0 when no checker claims it. */
    public int typeOf(IMessage message) {
        for (c_2 config : g) {
            if (checker != null && checker.hasContentFor(message, (byte) config.a)) return config.a;
        }
        return 0;
    }

    /** Inflates the layout and builds its holder (constructor (View, Object)). */
    public static ViewHolder a(ViewGroup parent, int layout, Class<? extends ViewHolder> holderClass, Object style) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        try {
            // Only a public (View, Object) constructor is tried; ChatKit also accepts a (View)
            // one.
            return holderClass.getConstructor(View.class, Object.class).newInstance(view, style);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no holder " + holderClass, e);
        }
    }

    public static ViewHolder b(ViewGroup parent, HolderConfig config, Object style) {
        return a(parent, config.b, config.a, style);
    }

    /** Holder of one message row; payload is what the adapter hands every holder. */
    public abstract static class BaseMessageViewHolder<M> extends ViewHolder {
        public final Object payload;

        public BaseMessageViewHolder(View itemView, Object payload) {
            super(itemView);
            this.payload = payload;
        }

        public abstract void c(M message);

        @Override
        @SuppressWarnings("unchecked")
        public void b(Object payload) {
            c((M) payload);
        }

        protected void bindText(TextView text, TextView time, M message) {
            if (!(message instanceof IMessage)) return;
            IMessage m = (IMessage) message;
            if (text != null) text.setText(m.getText());
            if (time != null) time.setText(DateFormat.getTimeInstance(DateFormat.SHORT).format(m.getCreatedAt()));
        }
    }

    /** Incoming message: e = text, g = time. */
    public static class f<M> extends BaseMessageViewHolder<M> {
        public final TextView e;
        public final TextView g;

        public f(View itemView, Object payload) {
            super(itemView, payload);
            e = itemView.findViewById(R.id.messageText);
            g = itemView.findViewById(R.id.messageTime);
        }

        @Override
        public void c(M message) {
            bindText(e, g, message);
        }
    }

    /** Outgoing message: b = time, c = bubble, d = text. */
    public static class h<M> extends BaseMessageViewHolder<M> {
        public final TextView b;
        public final ViewGroup c;
        public final TextView d;

        public h(View itemView, Object payload) {
            super(itemView, payload);
            b = itemView.findViewById(R.id.messageTime);
            c = itemView.findViewById(R.id.bubble);
            d = itemView.findViewById(R.id.messageText);
        }

        @Override
        public void c(M message) {
            bindText(d, b, message);
        }
    }

    /** The day above the messages of that day. */
    public static final class DateHeaderHolder extends BaseMessageViewHolder<Date> {
        public DateHeaderHolder(View itemView, Object payload) {
            super(itemView, payload);
        }

        @Override
        public void c(Date day) {
            ((TextView) itemView).setText(day == null ? "" : DateFormat.getDateInstance(DateFormat.MEDIUM).format(day));
        }
    }
}

