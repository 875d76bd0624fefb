package unnamed;

/**
 * Turns the camera towards a pitch and yaw each cycle (the scripted camera look): by speed plus
 * acceleration thousandths of the angle left, the yaw the short way round.
 */
public class CameraRotation {
    static int speed;
    static int acceleration;

    static void setRotation(int pitch, int yaw, int guard) {
        int currentPitch = CameraPlacement.stepWith(PitchState.cameraPitch * -406904939, pitch, speed, acceleration);
        // Pitch is kept within 128..383 after stepping.
        PitchState.cameraPitch = Math.min(Math.max(currentPitch, 128), 383) * -680578115;
        int currentYaw = YawState.cameraYaw * 388119823;
        int delta = yaw - currentYaw;
        // Yaw wraps at 2048, so the difference is folded into -1024..1024 and the turn goes the
        // short way; e.g. current 2000 and target 100 give -1900, folded to 148.
        if (delta > 1024) {
            delta -= 2048;
        }
        if (delta < -1024) {
            delta += 2048;
        }
        // Stepping from 0 towards delta gives this cycle's turn, with the same no-overshoot clamp.
        int turned = CameraPlacement.stepWith(0, delta, speed, acceleration);
        // The mask wraps the sum back into 0..2047, e.g. 2000 + 148 = 2148 becomes 100.
        YawState.cameraYaw = (currentYaw + turned & 2047) * 1968509423;
    }
}
