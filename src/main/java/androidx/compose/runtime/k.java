/*
 * A one-argument callback capturing two objects and an int. Kind 0 passes them with the argument
 * to a recompose scope helper as scope, index, map and composition. Any other kind passes them to
 * a database helper as string, int, content values and database.
 */
package androidx.compose.runtime;

import android.content.ContentValues;

import androidx.collection.MutableObjectIntMap;
import androidx.room.support.AutoClosingRoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;

import kotlin.jvm.functions.Function1;

public final class k implements Function1 {
   public final int d;
   public final Object f;
   public final int e;
   public final Object g;

   /**
    * Parameters arrive as index, kind, first, second. The index is stored in e, which sits between
    * the two object fields.
    */
   public k(int index, int kind, Object first, Object second) {
      this.d = kind;
      this.f = first;
      this.e = index;
      this.g = second;
   }

   // d selects which callback body runs with the captured values.
   @Override
   public final Object invoke(Object argument) {
      switch(this.d) {
      case 0:
         return RecomposeScopeImpl.a((RecomposeScopeImpl)this.f, this.e, (MutableObjectIntMap)this.g, (Composition)argument);
      default:
         return AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.e((String)this.f, this.e, (ContentValues)this.g, (SupportSQLiteDatabase)argument);
      }
   }
}
