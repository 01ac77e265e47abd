package app.login

/** The mode of the sign-in screen: signing in to an account or registering a new one. */
enum class OnboardingType { SIGN_IN, REGISTRATION }
