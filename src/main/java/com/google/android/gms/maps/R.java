package com.google.android.gms.maps;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int ambientEnabled = 2130903089;
        public static final int cameraBearing = 2130903173;
        public static final int cameraMaxZoomPreference = 2130903174;
        public static final int cameraMinZoomPreference = 2130903175;
        public static final int cameraTargetLat = 2130903176;
        public static final int cameraTargetLng = 2130903177;
        public static final int cameraTilt = 2130903178;
        public static final int cameraZoom = 2130903179;
        public static final int latLngBoundsNorthEastLatitude = 2130903540;
        public static final int latLngBoundsNorthEastLongitude = 2130903541;
        public static final int latLngBoundsSouthWestLatitude = 2130903542;
        public static final int latLngBoundsSouthWestLongitude = 2130903543;
        public static final int liteMode = 2130903641;
        public static final int mapType = 2130903644;
        public static final int uiCompass = 2130904077;
        public static final int uiMapToolbar = 2130904078;
        public static final int uiRotateGestures = 2130904079;
        public static final int uiScrollGestures = 2130904080;
        public static final int uiScrollGesturesDuringRotateOrZoom = 2130904081;
        public static final int uiTiltGestures = 2130904082;
        public static final int uiZoomControls = 2130904083;
        public static final int uiZoomGestures = 2130904084;
        public static final int useViewLifecycle = 2130904088;
        public static final int zOrderOnTop = 2130904118;

        private attr() {
        }
    }

    public static final class id {
        public static final int hybrid = 2131296568;
        public static final int none = 2131296763;
        public static final int normal = 2131296764;
        public static final int satellite = 2131296837;
        public static final int terrain = 2131296952;

        private id() {
        }
    }

    public static final class styleable {
        public static final int[] MapAttrs = {
                2130903089, 2130903173, 2130903174, 2130903175, 2130903176, 2130903177,
                2130903178, 2130903179, 2130903540, 2130903541, 2130903542, 2130903543,
                2130903641, 2130903644, 2130904077, 2130904078, 2130904079, 2130904080,
                2130904081, 2130904082, 2130904083, 2130904084, 2130904088, 2130904118
        };
        public static final int MapAttrs_ambientEnabled = 0;
        public static final int MapAttrs_cameraBearing = 1;
        public static final int MapAttrs_cameraMaxZoomPreference = 2;
        public static final int MapAttrs_cameraMinZoomPreference = 3;
        public static final int MapAttrs_cameraTargetLat = 4;
        public static final int MapAttrs_cameraTargetLng = 5;
        public static final int MapAttrs_cameraTilt = 6;
        public static final int MapAttrs_cameraZoom = 7;
        public static final int MapAttrs_latLngBoundsNorthEastLatitude = 8;
        public static final int MapAttrs_latLngBoundsNorthEastLongitude = 9;
        public static final int MapAttrs_latLngBoundsSouthWestLatitude = 10;
        public static final int MapAttrs_latLngBoundsSouthWestLongitude = 11;
        public static final int MapAttrs_liteMode = 12;
        public static final int MapAttrs_mapType = 13;
        public static final int MapAttrs_uiCompass = 14;
        public static final int MapAttrs_uiMapToolbar = 15;
        public static final int MapAttrs_uiRotateGestures = 16;
        public static final int MapAttrs_uiScrollGestures = 17;
        public static final int MapAttrs_uiScrollGesturesDuringRotateOrZoom = 18;
        public static final int MapAttrs_uiTiltGestures = 19;
        public static final int MapAttrs_uiZoomControls = 20;
        public static final int MapAttrs_uiZoomGestures = 21;
        public static final int MapAttrs_useViewLifecycle = 22;
        public static final int MapAttrs_zOrderOnTop = 23;

        private styleable() {
        }
    }
}
