/*
 * Paged designer demand records: status, msg and a DataBean with a total and a list. Each entry
 * carries text for title, people, age, occupation, character, style and hobby, a list of scenes
 * each with an image and a description, a creation time, an int status and a reply image. Every
 * field is read-only.
 */
package com.mall.model;

import java.util.List;

public class DesignerDemandEntity {

    private int status;
    private String msg;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int total;
        /**
         * The entries sit under list here, not under rows as in the paged CommunityEntity and
         * CouponDetailEntity responses.
         */
        private List<ListBean> list;

        public int getTotal() {
            return total;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String title;
            private String people;
            /**
             * A String, so it is kept as received and must be parsed before any numeric check.
             */
            private String age;
            private String occupation;
            private String character;
            private String style;
            private String hobby;
            private List<SceneListBean> scene_list;
            private String created_time;
            /**
             * An int status for each entry, distinct from the outer response status.
             */
            private int status;
            /**
             * A single String, unlike scene_list, whose scenes can each carry their own image.
             */
            private String reply_img;

            public String getTitle() {
                return title;
            }

            public String getPeople() {
                return people;
            }

            public String getAge() {
                return age;
            }

            public String getOccupation() {
                return occupation;
            }

            public String getCharacter() {
                return character;
            }

            public String getStyle() {
                return style;
            }

            public String getHobby() {
                return hobby;
            }

            public List<SceneListBean> getScene_list() {
                return scene_list;
            }

            public String getCreated_time() {
                return created_time;
            }

            public int getStatus() {
                return status;
            }

            public String getReply_img() {
                return reply_img;
            }

            public static class SceneListBean {

                private String scene_img;
                private String scene_describe;

                public String getScene_img() {
                    return scene_img;
                }

                public String getScene_describe() {
                    return scene_describe;
                }
            }
        }
    }
}
