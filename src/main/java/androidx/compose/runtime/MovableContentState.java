/*
 * Wraps a slot table that holds movable content and pulls nested movable content states out of it.
 * The caller passes references, and only those whose anchors this table owns are kept. They are
 * sorted by anchor index and handled in one forward pass of a single writer. For each one, two
 * helpers close groups until the writer is inside the reference's parent and then descend into
 * that parent. The content at the anchor group is then extracted into a new state keyed by its
 * reference. The writer is closed on both the success and the failure path.
 */
package androidx.compose.runtime;

import androidx.collection.MutableObjectList;
import androidx.collection.MutableScatterMap;
import androidx.collection.ObjectList;
import androidx.collection.ScatterMap;
import androidx.collection.ScatterMapKt;
import androidx.compose.runtime.collection.ExtensionsKt;
import androidx.compose.runtime.internal.StabilityInferred;

import common.UnitValue;

@InternalComposeApi
@StabilityInferred(
   parameters = 0
)
public final class MovableContentState {
   public static final int $stable = 8;
   /**
    * Source of anchor indexes for sorting and the table that the writer edits during extraction.
    */
   private final SlotTable slotTable;

   public MovableContentState(SlotTable slotTable) {
      this.slotTable = slotTable;
   }

   /**
    * Returns the index of the reference's anchor in this table. Lambda kind 3 in j calls this to
    * build the sort key.
    */
   public static Integer a(MovableContentState state, MovableContentStateReference reference) {
      return extractNestedStates$lambda$1(state, reference);
   }

   private static final Integer extractNestedStates$lambda$1(MovableContentState state, MovableContentStateReference reference) {
      return state.slotTable.anchorIndex(reference.getAnchor$runtime());
   }

   /**
    * Climbs while the writer has a parent whose end is at or before the target, skipping that
    * group's remaining children and ending it. For example, with the writer inside a group
    * spanning 4 to 9 and a target of 12, that group is closed. Passing Integer.MAX_VALUE closes
    * every open group back to the root.
    */
   private static final void extractNestedStates$lambda$4$closeToGroupContaining(SlotWriter writer, int group) {
      while(writer.getParent() >= 0 && writer.getCurrentGroupEnd() <= group) {
         writer.skipToGroupEnd();
         writer.endGroup();
      }

   }

   /**
    * Walks siblings from the current position toward the target group. It enters a group whose
    * range contains the target (target is less than the next group) and skips any group that ends
    * at or before the target. It stops on the target or at the parent's end, reports a runtime
    * error if the target was not reached, and then enters the target.
    */
   private static final void extractNestedStates$lambda$4$openParent(SlotWriter writer, int group) {
      extractNestedStates$lambda$4$closeToGroupContaining(writer, group);

      while(writer.getCurrentGroup() != group && !writer.isGroupEnd()) {
         if (group < ComposerKt.getNextGroup(writer)) {
            writer.startGroup();
         } else {
            writer.skipGroup();
         }
      }

      boolean atGroup;
      if (writer.getCurrentGroup() == group) {
         atGroup = true;
      } else {
         atGroup = false;
      }

      if (!atGroup) {
         ComposerKt.composeImmediateRuntimeError("Unexpected slot table structure");
      }

      // Entering the parent makes the writer's current group its first child, which the caller's
      // advanceBy relies on.
      writer.startGroup();
   }

   /**
    * Returns a map from each owned reference to the state extracted for it, or an empty map when
    * no reference is owned.
    */
   public final ScatterMap<MovableContentStateReference, MovableContentState> extractNestedStates$runtime(Applier<?> applier, ObjectList<MovableContentStateReference> references) {
      int index = 0;

      ObjectList filtered;
      // The fast scan keeps the original list if every anchor is owned. At the first foreign
      // anchor it rebuilds from index 0, so anchors [owned A, foreign B, owned C] give the list
      // [A, C].
      while(true) {
         boolean owns;
         if (index < references._size) {
            Object[] content = references.content;
            MovableContentStateReference reference = (MovableContentStateReference)content[index];
            Anchor anchor = reference.getAnchor$runtime();
            if (this.slotTable.ownsAnchor(anchor)) {
               ++index;
               continue;
            }

            // At least one reference lies outside this table: keep only the owned ones.
            filtered = new MutableObjectList(0, 1, null);
            index = 0;
            content = references.content;

            for(int size = references._size; index < size; ++index) {
               Object element = content[index];
               Anchor elementAnchor = ((MovableContentStateReference)element).getAnchor$runtime();
               if (this.slotTable.ownsAnchor(elementAnchor)) {
                  owns = true;
               } else {
                  owns = false;
               }

               if (owns) {
                  ((MutableObjectList)filtered).add(element);
               }
            }
            break;
         }

         filtered = references;
         break;
      }

      // Sorting by anchor index lets the writer only move forward. Anchors at 12 and 5 are
      // processed as 5, then 12.
      filtered = ExtensionsKt.sortedBy(filtered, new j(this, 3));
      if (filtered.isEmpty()) {
         return ScatterMapKt.emptyScatterMap();
      } else {
         MutableScatterMap<MovableContentStateReference, MovableContentState> states = ScatterMapKt.mutableScatterMapOf();
         SlotWriter writer = this.slotTable.openWriter();

         try {
            Object[] sortedContent = filtered.content;
            int sortedSize = filtered._size;

            for(int position = 0; position < sortedSize; ++position) {
               MovableContentStateReference reference = (MovableContentStateReference)sortedContent[position];
               int anchorIndex = writer.anchorIndex(reference.getAnchor$runtime());
               // The reference's anchor group is a child of this parent, so the writer must be
               // positioned inside it before advancing.
               int parent = writer.parent(anchorIndex);
               extractNestedStates$lambda$4$closeToGroupContaining(writer, parent);
               extractNestedStates$lambda$4$openParent(writer, parent);
               // Moves from the parent's first child forward by the distance to the anchor group.
               writer.advanceBy(anchorIndex - writer.getCurrentGroup());
               states.set(reference, ComposerKt.extractMovableContentAtCurrent(reference.getComposition$runtime(), reference, writer, applier));
            }

            // Closes every group still open so the writer ends at the root before it is closed.
            extractNestedStates$lambda$4$closeToGroupContaining(writer, Integer.MAX_VALUE);
            UnitValue unit = UnitValue.INSTANCE;
         } catch (Throwable throwable) {
            // Closes the writer with false and rethrows, so the writer is not left open on
            // failure.
            writer.close(false);
            throw throwable;
         }

         // Closes the writer with true only after every reference has been extracted.
         writer.close(true);
         return states;
      }
   }

   public final SlotTable getSlotTable$runtime() {
      return this.slotTable;
   }
}
