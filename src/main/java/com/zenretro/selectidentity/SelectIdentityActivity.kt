/*
 * Shows the identities list in details mode on its own screen, with a toolbar and a credits label.
 * onCreate inflates the layout and checks four child views before it builds the binding. It then
 * makes the toolbar the action bar and places an IdentitiesFragment in the container. Between
 * onResume and onPause, a profile subscription sets the label text from the user's credit count.
 * The disposable field links those two callbacks, so each resume starts one subscription and each
 * pause ends it.
 */
package com.zenretro.selectidentity

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import app.sip.BaseActivity
import ui.binding.IdentitiesFragmentBinding
import app.clicks.ClickActionListener
import errors.ErrorHandler
import app.ui.RxCallbackAdapter
import com.zenretro.api.data.Profile
import com.zenretro.app.R
import com.zenretro.ui.mainscreen.fragments.IdentitiesFragment
import dagger.android.AndroidInjection
import io.reactivex.disposables.Disposable
import io.reactivex.internal.disposables.EmptyDisposable
import io.reactivex.android.schedulers.AndroidSchedulers
import app.profile.ProfileRepository
import app.rx.AppSchedulers
import javax.inject.Inject

class SelectIdentityActivity : BaseActivity() {

    /**
     * Assigned only in onCreate, once all four lookups succeed. onResume reads it, so it relies on
     * onCreate having returned without throwing.
     */
    lateinit var binding: IdentitiesFragmentBinding

    /**
     * Starts as the empty disposable so that disposing it is always possible. onResume replaces it
     * with the live subscription.
     */
    private var disposable: Disposable = EmptyDisposable.INSTANCE

    @Inject
    lateinit var profileRepository: ProfileRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs before profileRepository is first read, which happens in onResume.
        AndroidInjection.inject(this)
        val view = layoutInflater.inflate(R.layout.identity_chose_activity_layout, null, false)
        // missingId always holds the id of the view being checked, so a failed lookup reports that
        // view. For example, if balance is found but the toolbar is not, the exception names
        // choseNumberToolbar.
        var missingId = R.id.balance
        val balance = ViewBindings.findChildViewById<TextView>(view, R.id.balance)
        if (balance != null) {
            missingId = R.id.choseNumberToolbar
            val toolbar = ViewBindings.findChildViewById<Toolbar>(view, R.id.choseNumberToolbar)
            if (toolbar != null) {
                missingId = R.id.containerIdentities
                // The container and the title are only checked for presence. The binding does not
                // receive them.
                if (ViewBindings.findChildViewById<FrameLayout>(view, R.id.containerIdentities) != null) {
                    if (ViewBindings.findChildViewById<TextView>(view, R.id.detailsToolBarTitle) != null) {
                        val layout = view as ConstraintLayout
                        binding = IdentitiesFragmentBinding(layout, balance, toolbar, 3)
                        setContentView(layout)
                        // The toolbar must be the support action bar before setupActionBar
                        // configures it.
                        setSupportActionBar(binding.identitiesList as Toolbar)
                        setupActionBar()
                        (binding.addIdentityButton as TextView).setOnClickListener(ClickActionListener(this, 0))
                        val transaction = supportFragmentManager.beginTransaction()
                        val fragment: Fragment = IdentitiesFragment()
                        val arguments = Bundle()
                        // 1 selects the details mode of the identities list
                        arguments.putInt("mode", 1)
                        fragment.arguments = arguments
                        // replace removes any fragment already in the container, so a restored
                        // activity holds one IdentitiesFragment rather than two.
                        transaction.replace(R.id.containerIdentities, fragment).commit()
                        (binding.addIdentityButton as TextView).visibility =
                            if (enterpriseManager.isEnterprise) View.GONE else View.VISIBLE
                        // This return skips the error path, which runs only after a failed lookup.
                        return
                    }
                    // Reached only when the container was found but the title was not.
                    missingId = R.id.detailsToolBarTitle
                }
            }
        }
        // getResourceName turns the numeric id into its full resource name for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onPause() {
        // Disposing before super.onPause stops label updates while the activity is not in front.
        disposable.dispose()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // The profile source runs on the io scheduler, and results move to the main thread before
        // the view is touched. A null user or null credits shows as "0".
        disposable = profileRepository.observeProfile()
            .subscribeOn(AppSchedulers.io)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { profile: Profile ->
                    // The balance label shows the user's credits.
                    (binding.addIdentityButton as TextView).text =
                        getString(R.string.credits_balance, profile.user?.credits?.toString() ?: "0")
                },
                RxCallbackAdapter(ErrorHandler(0), 2)
            )
    }
}
