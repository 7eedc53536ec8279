package com.mall.model;

import java.util.List;

/**
 * Holds a status/msg reply whose data is a plain array of pictures, each with a numeric type and
 * id plus a name and URL; a data value that is not a JSON array makes Gson parsing fail.
 */
public class Image2DSourceEntity {

    private int status;
    private String msg;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int type;
        private int pictureId;
        private String pictureName;
        private String pictureUrl;

        public int getType() {
            return type;
        }

        public int getPictureId() {
            return pictureId;
        }

        public String getPictureName() {
            return pictureName;
        }

        public String getPictureUrl() {
            return pictureUrl;
        }
    }
}
