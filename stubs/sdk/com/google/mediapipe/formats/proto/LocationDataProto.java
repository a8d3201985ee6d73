package com.google.mediapipe.formats.proto;

import java.util.List;

/**
 * Stand-in for MediaPipe's location message (LocationDataProto.LocationData): a bounding box and
 * keypoints relative to the frame size.
 */
public final class LocationDataProto {

    public static final class LocationData {
        private final RelativeBoundingBox box;
        private final List<RelativeKeypoint> keypoints;

        /**
         * Built here through a public constructor, unlike the protobuf-generated MediaPipe
         * message, which has none and uses newBuilder(). A null box also stays null here, where
         * protobuf getters return a default instance.
         */
        public LocationData(RelativeBoundingBox box, List<RelativeKeypoint> keypoints) {
            this.box = box;
            this.keypoints = keypoints;
        }

        public RelativeBoundingBox getRelativeBoundingBox() {
            return box;
        }

        public RelativeKeypoint getRelativeKeypoints(int index) {
            return keypoints.get(index);
        }

        public static final class RelativeBoundingBox {
            private final float xmin, ymin, width, height;

            public RelativeBoundingBox(float xmin, float ymin, float width, float height) {
                this.xmin = xmin;
                this.ymin = ymin;
                this.width = width;
                this.height = height;
            }

            public float getXmin() {
                return xmin;
            }

            public float getYmin() {
                return ymin;
            }

            public float getWidth() {
                return width;
            }

            public float getHeight() {
                return height;
            }
        }

        public static final class RelativeKeypoint {
            private final float x, y;

            public RelativeKeypoint(float x, float y) {
                this.x = x;
                this.y = y;
            }

            public float getX() {
                return x;
            }

            public float getY() {
                return y;
            }
        }
    }
}
