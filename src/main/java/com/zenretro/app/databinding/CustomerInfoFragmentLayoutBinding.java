/*
 * Holds the views of customer_info_fragment_layout under a NestedScrollView root: a progress bar,
 * a title, name, company, address and postal-code fields, country and state ItemSpinners, a state
 * text field and the continue button. Unlike the other bindings it has a single inflate, and that
 * inflate never attaches the root to parent.
 */
package com.zenretro.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import com.zenretro.app.R;
import picker.ItemSpinner;

/** View binding of customer_info_fragment_layout (the customer-info step). */
public final class CustomerInfoFragmentLayoutBinding implements ViewBinding {
  private final NestedScrollView rootView;
  public final ProgressBar progress;
  public final TextView titleText;
  public final EditText etFirstName;
  public final EditText etLastName;
  public final EditText etCompanyName;
  public final EditText etCompanyType;
  public final ItemSpinner countrySpinner;
  public final ItemSpinner stateSpinner;
  public final EditText stateInput;
  public final EditText etCity;
  public final EditText etAddress;
  public final EditText etPostalCode;
  public final AppCompatButton continueButton;

  /**
   * Field names are camelCase while the ids are snake_case; for example, etFirstName is
   * R.id.et_first_name. A field is null if its id is missing from the layout.
   */
  private CustomerInfoFragmentLayoutBinding(NestedScrollView rootView) {
    this.rootView = rootView;
    this.progress = rootView.findViewById(R.id.progress);
    this.titleText = rootView.findViewById(R.id.title_text);
    this.etFirstName = rootView.findViewById(R.id.et_first_name);
    this.etLastName = rootView.findViewById(R.id.et_last_name);
    this.etCompanyName = rootView.findViewById(R.id.et_company_name);
    this.etCompanyType = rootView.findViewById(R.id.et_company_type);
    this.countrySpinner = rootView.findViewById(R.id.country_spinner);
    this.stateSpinner = rootView.findViewById(R.id.state_spinner);
    this.stateInput = rootView.findViewById(R.id.state_input);
    this.etCity = rootView.findViewById(R.id.et_city);
    this.etAddress = rootView.findViewById(R.id.et_address);
    this.etPostalCode = rootView.findViewById(R.id.et_postal_code);
    this.continueButton = rootView.findViewById(R.id.continue_button);
  }

  @Override
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * parent only lends layout parameters and may be null. The caller must place the returned root
   * itself.
   */
  public static CustomerInfoFragmentLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    View root = inflater.inflate(R.layout.customer_info_fragment_layout, parent, false);
    // The cast needs the layout's root element to be a NestedScrollView; anything else throws
    // ClassCastException.
    return new CustomerInfoFragmentLayoutBinding((NestedScrollView) root);
  }
}
