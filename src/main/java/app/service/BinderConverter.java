package app.service;

import android.os.IBinder;

/**
 * Interface of a converter that can derive a client proxy from a binder.
 */
public interface BinderConverter {

  /**
   * Converts a binder object into its interface.
   *
   * @param remote The remote root binder object.
   * @return The interface that may be called on the service.
   */
  Object convert(IBinder remote);
}
