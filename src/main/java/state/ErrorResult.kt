package state

/**
 * Every state and command that the registration flow posts to LoginViewModel.stepLiveData; the
 * activity's step observer (RegistrationEventHandler) turns each into a screen or a message.
 */
sealed class ErrorResult {
    /** The session is gone: the flow goes back to sign-in. */
    object NetworkErrorState : ErrorResult()
    object ServerErrorState : ErrorResult()
    /** HTTP 403 on the onboarding state: the app must be upgraded. */
    object ForbiddenState : ErrorResult()
    object SignInRequired : ErrorResult()
    /** An unknown sign-in provider. */
    object Unknown : ErrorResult()
    /** Nothing to show; set after a prompt was answered so that it does not fire again. */
    object Idle : ErrorResult()
    /** A message (string resource) shown in a dialog. */
    data class LoadingState(val messageRes: Int) : ErrorResult()
    /** Generating a number failed: the message (string resource) is shown (area newnumber). */
    data class Failure(val messageRes: Int) : ErrorResult()
    /** Too few credits to generate a number: the add-credit dialog opens (area newnumber). */
    object NoCredit : ErrorResult()
    /** A number's setting could not be changed: its switch goes back (area newnumber). */
    object FailedToSetStatus : ErrorResult()
    /** The number is gone: its details screen closes (area newnumber). */
    object FinishCommand : ErrorResult()

    /**
     * TimelineAction kind 2 opens the low-balance dialog only for this object, which compares by
     * identity.
     */
    object ShowDialogCommand : ErrorResult()
}

/**
 * ErrorMessage, ResourceMessageState and the types below are declared outside ErrorResult but
 * still extend it, so a when over ErrorResult must cover them too.
 */
data class ErrorMessage(val message: String?) : ErrorResult()

data class ResourceMessageState(val resId: Int) : ErrorResult()

/** Onboarding is complete: the profile is loaded and the main screen starts. */
data class LoadingCommand(val progress: Int) : ErrorResult()

/**
 * Data classes compare by value, so two commands with equal progress are equal. Objects compare by
 * identity.
 */
data class CompanyInfoCommand(val progress: Int) : ErrorResult()

data class PersonalInfoCommand(val progress: Int) : ErrorResult()

data class GetNumberCommand(val progress: Int) : ErrorResult()

data class VerifyCommand(val progress: Int) : ErrorResult()

data class NewNumberCommand(val nextStep: String, val progress: Int) : ErrorResult()

/** The code was sent to this number. */
data class ConfirmCodeCommand(val number: String) : ErrorResult()

/** The sign-in link was mailed to this address. */
data class CheckMailCommand(val email: String) : ErrorResult()

/**
 * This sealed class is a different type from the object ErrorResult.NetworkErrorState. A check
 * against one never matches the other, which is why Reset names it by its package.
 */
sealed class NetworkErrorState : ErrorResult() {
    /** Clears the last step, e.g. when the sign-in screen switches mode. */
    object Reset : state.NetworkErrorState()
}

/**
 * A sign-in to start with a Play Integrity token: request is the provider ("email", "google",
 * "microsoft", "facebook") and requestHash the address of the email sign-in ("" for the others).
 */
data class IntegrityCommand(val request: String, val requestHash: String) : ErrorResult()

/** The sign-in buttons post their provider as this command. */
typealias PhoneCommand = IntegrityCommand

/** The email field posts ("email", address) as this command once the address is valid. */
typealias FieldValueState = IntegrityCommand

/** A number's change went through: the details screen says so and shows it again (area newnumber). */
object Success : ErrorResult()

/** The random area button was pressed: the area "random" is saved (area newnumber). */
data class RandomAreaCommand(val progress: Int) : ErrorResult()

/** A number was generated: the details screen opens with it (area newnumber). */
data class NumberGenerated(val details: com.zenretro.api.data.NumberDetails) : ErrorResult()
