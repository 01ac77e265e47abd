/*
 * ArrayList of CompanyContactsItem whose Object-typed contains, indexOf, lastIndexOf and remove
 * first check the argument's type and defer to typed overloads, which call the ArrayList versions.
 * Any other type, and null, gets false or -1 without searching, so contains(null) is false even
 * when the list holds a null.
 */
package com.zenretro.api.data;

import java.util.ArrayList;

public final class CompanyContacts extends ArrayList<CompanyContactsItem> {

  public boolean contains(CompanyContactsItem companyContactsItem) {
    return super.contains(companyContactsItem);
  }

  public int getSize() {
    return super.size();
  }

  @Override
  public final boolean contains(Object obj) {
    if (obj instanceof CompanyContactsItem) {
      return contains((CompanyContactsItem) obj);
    }
    return false;
  }

  public int indexOf(CompanyContactsItem companyContactsItem) {
    return super.indexOf(companyContactsItem);
  }

  @Override
  public final int indexOf(Object obj) {
    if (obj instanceof CompanyContactsItem) {
      return indexOf((CompanyContactsItem) obj);
    }
    return -1;
  }

  public int lastIndexOf(CompanyContactsItem companyContactsItem) {
    return super.lastIndexOf(companyContactsItem);
  }

  @Override
  public final int lastIndexOf(Object obj) {
    if (obj instanceof CompanyContactsItem) {
      return lastIndexOf((CompanyContactsItem) obj);
    }
    return -1;
  }

  public boolean remove(CompanyContactsItem companyContactsItem) {
    return super.remove(companyContactsItem);
  }

  public final CompanyContactsItem removeAtPosition(int i) {
    return removeAt(i);
  }

  /**
   * remove(i) with an int binds to ArrayList.remove(int), removing by index and returning the
   * element; an index outside 0 to size()-1 throws IndexOutOfBoundsException.
   */
  public CompanyContactsItem removeAt(int i) {
    return remove(i);
  }

  @Override
  public final boolean remove(Object obj) {
    if (obj instanceof CompanyContactsItem) {
      return remove((CompanyContactsItem) obj);
    }
    return false;
  }

  @Override
  public final int size() {
    return getSize();
  }
}
