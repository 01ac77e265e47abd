/*
 * Invalidates focus targets below a focus-properties node without descending past the first
 * mask-matching node of any chain. A work list starts with the node's modifier child or, if there
 * is none, the nodes of its child layout nodes. Each node taken from the list either adds its
 * layout children, when its aggregate kind set lacks the mask bit, or walks its chain to the first
 * node with that bit. That node, or its matching delegates, is invalidated when it is a
 * FocusTargetNode.
 */
package androidx.compose.ui.focus;

import androidx.compose.runtime.collection.MutableVector;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.autofill.a_2;
import androidx.compose.ui.internal.InlineClassHelperKt;
import androidx.compose.ui.node.DelegatableNodeKt;
import androidx.compose.ui.node.DelegatingNode;
import androidx.compose.ui.node.NodeKind;

public final class FocusPropertiesModifierNodeKt {
    // Walks the child nodes and invalidates every focus target found below this node.
    public static final void invalidateFocusProperties(FocusPropertiesModifierNode focusPropertiesModifierNode) {
        // The mask is built from kind 1024 and is tested against both a node's own kind set and
        // its aggregate child kind set.
        int focusMask = NodeKind.constructor_impl(1024);
        if (!focusPropertiesModifierNode.getNode().isAttached()) {
            InlineClassHelperKt.throwIllegalStateException("visitChildren called on an unattached node");
        }
        MutableVector mutableVector = new MutableVector<>(new Modifier.Node[16], 0);
        Modifier.Node child = focusPropertiesModifierNode.getNode().getChild$ui_release();
        if (child == null) {
            DelegatableNodeKt.addLayoutNodeChildren(mutableVector, focusPropertiesModifierNode.getNode(), false);
        } else {
            mutableVector.add(child);
        }
        while (mutableVector.getSize() != 0) {
            Modifier.Node node = (Modifier.Node) a_2.g(mutableVector, 1);
            // A clear bit in the aggregate set means nothing in this chain matches, so the search
            // skips straight to the layout children.
            if ((node.getAggregateChildKindSet$ui_release() & focusMask) == 0) {
                DelegatableNodeKt.addLayoutNodeChildren(mutableVector, node, false);
                continue;
            }
            // Only the first node in the chain carrying the bit is handled, and the break below
            // ends the walk. The layout children of that chain are never added.
            for (; node != null; node = node.getChild$ui_release()) {
                if ((node.getKindSet$ui_release() & focusMask) != 0) {
                    MutableVector delegates = null;
                    while (node != null) {
                        if (node instanceof FocusTargetNode) {
                            FocusTargetNodeKt.invalidateFocusTarget((FocusTargetNode) node);
                        } else if ((node.getKindSet$ui_release() & focusMask) != 0 && (node instanceof DelegatingNode)) {
                            // Matching delegates are collected instead of the delegating node
                            // itself.
                            Modifier.Node delegate = ((DelegatingNode) node).getDelegate$ui_release();
                            int i = 0;
                            for (; delegate != null; delegate = delegate.getChild$ui_release()) {
                                if ((delegate.getKindSet$ui_release() & focusMask) != 0) {
                                    // Example: delegates X and Y both match. X becomes node when i
                                    // is 1. At Y the stack is created, X is moved onto it and node
                                    // is cleared, then Y is pushed, so both are visited through
                                    // pop.
                                    if (++i == 1) {
                                        node = delegate;
                                    } else {
                                        if (delegates == null) {
                                            delegates = new MutableVector<>(new Modifier.Node[16], 0);
                                        }
                                        if (node != null) {
                                            delegates.add(node);
                                            node = null;
                                        }
                                        delegates.add(delegate);
                                    }
                                }
                            }
                            // A single matching delegate is visited directly without using the stack.
                            if (i == 1) {
                                continue;
                            }
                        }
                        // Takes the next stored delegate; the inner loop ends once this yields
                        // null.
                        node = DelegatableNodeKt.pop(delegates);
                    }
                    break;
                }
            }
        }
    }
}
