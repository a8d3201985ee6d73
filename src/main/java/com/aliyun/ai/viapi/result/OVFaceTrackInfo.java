/*
 * A plain data holder for face tracking output. It carries a face count plus three arrays:
 * per-face records (Face106), extra eye, eyebrow and lip contours (ExtraInfo), and eyeball
 * contours with centers and scores (EyeballInfo). The outer class exposes getters only, and
 * clear() returns it to the empty state. The nested classes keep their data in public fields that
 * are written directly.
 */
package com.aliyun.ai.viapi.result;

import com.aliyun.ai.viapi.keep.KeepAll;

import java.util.Arrays;

public class OVFaceTrackInfo implements KeepAll {
    /**
     * Stored apart from the arrays, and nothing here keeps it equal to face106s.length, so bound
     * loops by the array itself.
     */
    private int face_count;
    private Face106[] face106s;
    private ExtraInfo[] extras;
    private EyeballInfo[] eyeball;

    /**
     * Afterwards the array getters return null, not empty arrays, so callers must null-check
     * before iterating.
     */
    public void clear() {
        face_count = 0;
        face106s = null;
        extras = null;
        eyeball = null;
    }
    /**
     * Returns the internal array itself rather than a copy, so edits made by the caller change
     * this object; may be null.
     */
    public ExtraInfo[] getExtras() {
        return extras;
    }

    public EyeballInfo[] getEyeball() {
        return eyeball;
    }

    public Face106[] getFace106s() {
        return face106s;
    }
    public int getFace_count() {
        return face_count;
    }

    /**
     * Each face has one left and one right eyeball: a contour array, a center point and a score.
     */
    public static class EyeballInfo implements KeepAll {
        /**
         * Nothing in this class checks the contour arrays against this length.
         */
        public static final int EYE_BALL_POINTS_NUM = 20;
        public OVPoint2f[] left_eyeball_contour;//眼白线
        public OVPoint2f left_eyeball_center;//眼珠中心
        public OVPoint2f[] right_eyeball_contour;//眼白线
        public OVPoint2f right_eyeball_center;//眼珠中心
        public float left_eyeball_score;//眼睛分数
        public float right_eyeball_score;//眼睛分数

        public OVPoint2f getLeft_eyeball_center() {
            return left_eyeball_center;
        }

        public OVPoint2f[] getLeft_eyeball_contour() {
            return left_eyeball_contour;
        }

        public float getLeft_eyeball_score() {
            return left_eyeball_score;
        }

        public OVPoint2f getRight_eyeball_center() {
            return right_eyeball_center;
        }

        public OVPoint2f[] getRight_eyeball_contour() {
            return right_eyeball_contour;
        }

        public float getRight_eyeball_score() {
            return right_eyeball_score;
        }

        @Override
        public String toString() {
            return "EyeballInfo{" +
                    "left_eyeball_contour=" + Arrays.toString(left_eyeball_contour) +
                    ", left_eyeball_center=" + left_eyeball_center +
                    ", right_eyeball_contour=" + Arrays.toString(right_eyeball_contour) +
                    ", right_eyeball_center=" + right_eyeball_center +
                    ", left_eyeball_score=" + left_eyeball_score +
                    ", right_eyeball_score=" + right_eyeball_score +
                    '}';
        }
    }

    /**
     * Only this nested class turns null arrays into empty ones in its getters.
     */
    public static class ExtraInfo implements KeepAll {

        /**
         * Size constants only; the arrays are not validated against them.
         */
        public static final int EYE_POINTS_NUM = 22;
        public static final int LIP_POINTS_NUM = 64;
        public static final int EYE_IRIS_POINTS_NUM = 20;
        public static final int EYE_BROW_POINTS_NUM = 13;

        /**
         * These counts are stored separately from the arrays; iris_count has no matching point
         * array in this class.
         */
        public int eye_count;
        public int eyebrow_count;
        public int lips_count;
        public int iris_count;
        public OVPoint2f[] eye_left;
        public OVPoint2f[] eye_right;
        public OVPoint2f[] eyebrow_left;
        public OVPoint2f[] eyebrow_right;
        public OVPoint2f[] lips;

        public OVPoint2f[] getEye_left() {
            // A null field yields a fresh zero-length array on every call, so callers can loop
            // without a null check.
            return null == eye_left ? new OVPoint2f[0] : eye_left;
        }

        public OVPoint2f[] getEye_right() {
            return null == eye_right ? new OVPoint2f[0] : eye_right;
        }

        public OVPoint2f[] getEyebrow_left() {
            return null == eyebrow_left ? new OVPoint2f[0] : eyebrow_left;
        }

        public OVPoint2f[] getEyebrow_right() {
            return null == eyebrow_right ? new OVPoint2f[0] : eyebrow_right;
        }

        public OVPoint2f[] getLips() {
            return null == lips ? new OVPoint2f[0] : lips;
        }

        @Override
        public String toString() {
            return "ExtraInfo{" +
                    "eye_count=" + eye_count +
                    ", eyebrow_count=" + eyebrow_count +
                    ", lips_count=" + lips_count +
                    ", iris_count=" + iris_count +
                    ", eye_left=" + Arrays.toString(eye_left) +
                    ", eye_right=" + Arrays.toString(eye_right) +
                    ", eyebrow_left=" + Arrays.toString(eyebrow_left) +
                    ", eyebrow_right=" + Arrays.toString(eyebrow_right) +
                    ", lips=" + Arrays.toString(lips) +
                    '}';
        }
    }

    /**
     * One record per tracked face: bounding rect, detection score, landmark points with a parallel
     * float array, and yaw, pitch and roll angles.
     */
    public static class Face106 implements KeepAll {
        public int face_id;
        public float pitch;
        public OVPoint2f[] points_array;
        public OVRect4f rect;
        public float roll;
        public float score;
        public float[] visibility_array;
        public float yaw;

        public int getFace_id() {
            return face_id;
        }

        public float getPitch() {
            return pitch;
        }

        public OVPoint2f[] getPoints_array() {
            return points_array;
        }

        public OVRect4f getRect() {
            return rect;
        }

        public float getRoll() {
            return roll;
        }

        public float getScore() {
            return score;
        }

        public float[] getVisibility_array() {
            return visibility_array;
        }

        public float getYaw() {
            return yaw;
        }

        /**
         * Arrays.toString prints "null" for a null array, so this never throws on unset fields.
         */
        @Override
        public String toString() {
            return "Face106{" +
                    "rect=" + rect +
                    ", score=" + score +
                    ", points_array=" + Arrays.toString(points_array) +
                    ", visibility_array=" + Arrays.toString(visibility_array) +
                    ", yaw=" + yaw +
                    ", pitch=" + pitch +
                    ", roll=" + roll +
                    ", face_id=" + face_id +
                    '}';
        }
    }
}
