/*
 * Defines a contract for getting a resource's record and its name.
 */
package contracts;

public interface ResourceHandle {
    Record getRecord();

    String getName();
}
