/*
 * Result type that adds no behaviour: its nested DefaultImpls offers static isComplete, isError
 * and isSuccess, each passing the result unchanged to the matching Result.DefaultImpls method.
 */
package com.microsoft.identity.nativeauth.statemachine.results;

public interface RegisterStrongAuthSubmitChallengeResult extends Result {

    final class DefaultImpls {
        public static boolean isComplete(RegisterStrongAuthSubmitChallengeResult result) {
            return Result.DefaultImpls.isComplete(result);
        }

        public static boolean isError(RegisterStrongAuthSubmitChallengeResult result) {
            return Result.DefaultImpls.isError(result);
        }

        public static boolean isSuccess(RegisterStrongAuthSubmitChallengeResult result) {
            return Result.DefaultImpls.isSuccess(result);
        }
    }

}
