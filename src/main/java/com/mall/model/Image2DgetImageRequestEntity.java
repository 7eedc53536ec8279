/*
 * Describes a scene image request: a scene id, url, type and name, plus a list of material
 * placements that each carry ids, a url, light, size and x/y ints. toString flattens the scene id
 * and the placement ints into one key, joining with underscores and dashes. The type, name,
 * sceneUrl and every materialUrl are left out of that key.
 */
package com.mall.model;

import java.util.List;

public class Image2DgetImageRequestEntity {


    /**
     * Returns an empty string, without even the scene id, when materialQcList is null or empty.
     * Otherwise it joins each placement column with '-' and the columns with '_', in the order
     * sceneId, goodsitemPId, materialId, light, size, x, y.
     */
    @Override
    public String toString() {
        String baseId = "";
        String materialQcString = "";
        String lights = "";
        String sizes = "";
        String materila = "";
        String x = "";
        String y = "";
        if (materialQcList != null  && !(materialQcList.size()==0)) {
            String split = "-";
            int count = 0;
            int count2 =materialQcList.size();

            for (int i = 0; i < count2; i++) {
                // count runs one ahead of i, so count2 == count holds only on the last element,
                // which is appended without a trailing dash.
                count ++;
                if(count2 == count){
                    baseId += materialQcList.get(i).getGoodsitemPId() ;

                }else {
                    baseId += materialQcList.get(i).getGoodsitemPId() + split;

                }
                if(count2 == count){
                    materila += materialQcList.get(i).getMaterialId() ;

                }else {
                    materila += materialQcList.get(i).getMaterialId() + split;

                }
                if(count2 == count){
                    lights += materialQcList.get(i).getLight() ;

                }else {
                    lights += materialQcList.get(i).getLight()  + split;

                }
                if(count2 == count){
                    sizes += materialQcList.get(i).getSize();

                }else {
                    sizes += materialQcList.get(i).getSize() + split;

                }
                if(count2 == count){
                    x += materialQcList.get(i).getX();

                }else {
                    x += materialQcList.get(i).getX()  + split;

                }
                if(count2 == count){
                    y += materialQcList.get(i).getY();

                }else {
                    y += materialQcList.get(i).getY()  + split;

                }


            }
            // Example: sceneId 7 with placements (3,10,5,1,0,0) and (4,11,5,1,2,3), in field
            // order, yields 7_3-4_10-11_5-5_1-1_0-2_0-3.
            materialQcString =  getSceneId() + "_" +baseId + "_" + materila + "_" + lights
                    + "_" + sizes + "_" + x + "_" + y;
        }
        return materialQcString;
    }

    private String type;
    private String name;
    private int sceneId;
    private String sceneUrl;
    private List<MaterialQcListBean> materialQcList;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSceneId() {
        return sceneId;
    }

    public void setSceneId(int sceneId) {
        this.sceneId = sceneId;
    }

    public String getSceneUrl() {
        return sceneUrl;
    }

    public void setSceneUrl(String sceneUrl) {
        this.sceneUrl = sceneUrl;
    }

    public List<MaterialQcListBean> getMaterialQcList() {
        return materialQcList;
    }

    public void setMaterialQcList(List<MaterialQcListBean> materialQcList) {
        this.materialQcList = materialQcList;
    }

    public static class MaterialQcListBean {
        public int getGoodsitemPId() {
            return goodsitemPId;
        }
        private int goodsitemPId;
        private int materialId;
        private String materialUrl;
        /**
         * light and size start at 5 and 1, so placements built without setting them still put
         * those numbers into the toString key.
         */
        private int light = 5;
        private int size = 1;
        /**
         * x and y are ints that default to 0, so positions are whole numbers.
         */
        private int x;
        private int y;

        public void setGoodsitemPId(int goodsitemPId) {
            this.goodsitemPId = goodsitemPId;
        }

        public int getLight() {
            return light;
        }

        public void setLight(int light) {
            this.light = light;
        }

        public int getMaterialId() {
            return materialId;
        }

        public void setMaterialId(int materialId) {
            this.materialId = materialId;
        }

        public String getMaterialUrl() {
            return materialUrl;
        }

        public void setMaterialUrl(String materialUrl) {
            this.materialUrl = materialUrl;
        }

        public int getSize() {
            return size;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public int getX() {
            return x;
        }

        public void setX(int x) {
            this.x = x;
        }

        public int getY() {
            return y;
        }

        public void setY(int y) {
            this.y = y;
        }
    }
}
