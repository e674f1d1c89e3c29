/*
 * Static store for the outcome of one liveness attempt: error code, detected action, face image as
 * Base64, token and server Response. Detector enums are mapped to ErrorType and ActionType as they
 * arrive. saveResult stores the final image, token and response together, and clearCache resets
 * every field before a new attempt. Readers work out success and error state on demand, and a
 * successful response hides any stored error code. The fields are plain statics with no
 * synchronization.
 */
package app.liveness.session;

import ai.advance.liveness.lib.ActionType;
import ai.advance.liveness.lib.Detector;
import ai.advance.liveness.lib.ErrorType;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import app.model.Response;

@Deprecated
public class ResultHolder {

    public static String errorCode;
    public static ActionType actionType;
    public static String imageBase64;
    public static String token;
    public static Response response;

    /**
     * A null type is ignored. Any type outside the six mapped cases returns early and leaves
     * errorCode unchanged; for example, WEAKLIGHT stores "WEAK_LIGHT" through setErrorType.
     */
    public static void setFailureType(Detector.DetectionFailedType failedType) {
        if (failedType != null) {
            ErrorType errorType;
            switch (failedType) {
                case TIMEOUT:
                    errorType = ErrorType.ACTION_TIMEOUT;
                    break;
                case WEAKLIGHT:
                    errorType = ErrorType.WEAK_LIGHT;
                    break;
                case STRONGLIGHT:
                    errorType = ErrorType.STRONG_LIGHT;
                    break;
                case MUCHMOTION:
                    errorType = ErrorType.MUCH_MOTION;
                    break;
                case FACEMISSING:
                    errorType = ErrorType.FACE_MISSING;
                    break;
                case MULTIPLEFACE:
                    errorType = ErrorType.MULTIPLE_FACE;
                    break;
                default:
                    return;
            }
            setErrorType(errorType);
        }
    }

    /**
     * Only MOUTH, BLINK and POS_YAW map to an ActionType; a null or any other type leaves
     * actionType as it was.
     */
    public static void setDetectionType(Detector.DetectionType detectionType) {
        if (detectionType != null) {
            ActionType type;
            switch (detectionType) {
                case MOUTH:
                    type = ActionType.MOUTH;
                    break;
                case BLINK:
                    type = ActionType.BLINK;
                    break;
                case POS_YAW:
                    type = ActionType.POS_YAW;
                    break;
                default:
                    return;
            }
            actionType = type;
        }
    }

    /**
     * After this, isSuccess is false and getErrorCode falls back to UNDEFINED until new values are
     * set.
     */
    public static void clearCache() {
        errorCode = null;
        actionType = null;
        imageBase64 = null;
        token = null;
        response = null;
    }

    /**
     * Stores the constant's name, so a null type throws NullPointerException.
     */
    public static void setErrorType(ErrorType type) {
        errorCode = type.name();
    }

    public static void setErrorCode(String code) {
        errorCode = code;
    }

    public static void setActionType(ActionType type) {
        actionType = type;
    }

    /**
     * Precedence: a successful response returns null whatever errorCode holds. Next comes an
     * explicit errorCode, then a non-empty response.code, and finally UNDEFINED. For example,
     * after setErrorType(WEAK_LIGHT) with an unsuccessful response that has its own code, this
     * returns "WEAK_LIGHT".
     */
    public static String getErrorCode() {
        if (isSuccess()) {
            return null;
        }
        if (errorCode != null) {
            return errorCode;
        }
        if (response != null) {
            if (response.code != null && !TextUtils.isEmpty(response.code)) {
                return response.code;
            }
        }

        return ErrorType.UNDEFINED.toString();
    }


    public static String getErrorMessage() {
        if (response == null) {
            return null;
        }
        return response.message;
    }

    public static String getTransactionId() {
        if (response == null) {
            return null;
        }
        return response.transactionId;
    }

    /**
     * Creates an empty Response if none exists, so response is non-null afterwards; a response
     * already marked successful keeps its message.
     */
    public static void setMessage(String message) {
        if (response == null) {
            response = new Response();
        }
        if (!response.success) {
            response.message = message;
        }
    }

    /**
     * Decodes on every call. Base64.decode throws IllegalArgumentException on malformed input, and
     * BitmapFactory returns null for bytes that are not an image.
     */
    public static Bitmap getFaceImage() {
        if (imageBase64 == null) return null;

        byte[] bytes = Base64.decode(imageBase64, Base64.NO_WRAP);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public static String getToken() {
        return token;
    }

    public static boolean isSuccess() {
        if (response == null) {
            return false;
        }
        return response.success;
    }

    /**
     * errorCode and actionType are left as they were, but getErrorCode hides errorCode once this
     * response reports success.
     */
    public static void saveResult(String imageBase64, String token, Response response) {
        ResultHolder.token = token;
        ResultHolder.imageBase64 = imageBase64;
        ResultHolder.response = response;
    }

}
