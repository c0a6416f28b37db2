/*
 * Holds one parsed server reply for Gson. At the top level every field is private with a getter
 * and no setter, so values arrive only through Gson's reflection, and any field absent from a
 * reply stays null. The nested DataListBean, ClassifyListBean, BannerListBean and
 * RecommendListBean types describe the elements of the four typed lists. Every nested type is
 * Serializable, so a parsed reply or row can be put into an Intent or Bundle.
 */
package com.dorrivik.xxfb.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The one reply bean of every server command (Gson fills the fields the reply carries).
 */
public class ResultBean implements Serializable {

    /**
     * OkHttpHelper reads the same resultNote key from the raw reply when result is not "1", and
     * such a reply is never parsed into this bean.
     */
    private String resultNote;
    /**
     * Numbers such as totalPage arrive as Strings. A caller must parse them and handle null when
     * the reply omits the key.
     */
    private String totalPage;
    /**
     * Each element is a DataListBean, the item type that every shown list adapter takes.
     */
    private List<DataListBean> dataList;
    /**
     * classifyList holds ClassifyListBean entries, and each of those may carry its own nested
     * list.
     */
    private List<ClassifyListBean> classifyList;
    /**
     * bannerList and recommendList elements use the smaller BannerListBean and RecommendListBean
     * types defined below.
     */
    private List<BannerListBean> bannerList;
    private List<RecommendListBean> recommendList;
    /**
     * Three separate string lists. Each is null, not empty, when its key is missing, so check
     * before indexing.
     */
    private List<String> images;
    private List<String> goodsImages;
    private List<String> imgUrl;
    private String displayUrl;
    /**
     * Flag-like values such as isRead, isCollect, isOpen, isAttent and isZan are plain Strings;
     * this class does no boolean conversion.
     */
    private String isRead;
    private String title;
    private String des;
    private String address;
    private String addressDes;
    private String startTime;
    private String endTime;
    private String zwNum;
    private String isCollect;
    private String url;
    private String money;
    private String name;
    private String standard;
    private String uid;
    /**
     * uid and userId are distinct fields filled from distinct keys, because Gson matches each key
     * to a field of exactly that name.
     */
    private String userId;
    private String nickName;
    private String userName;
    private String userPhone;
    private String phone;
    private String icon;
    private String servicePhone;
    private String isOpen;
    private String goodsNum;
    private String pushNum;
    private String signature;
    private String attentNum;
    private String fansNum;
    private String age;
    private String sex;
    /**
     * Time fields such as pushTime, startTime and endTime keep whatever text form the server
     * sends; this class parses no dates.
     */
    private String pushTime;
    private String zanNum;
    private String isAttent;
    private String isZan;
    private String content;
    private String videoUrl;
    private String videoImage;
    private String orientation;
    private String allNum;
    /**
     * lat and lon are kept as text too, so any numeric use needs a parse.
     */
    private String lat;
    private String lon;

    /**
     * Getters only, so nothing in this class changes a field after parsing.
     */
    public String getResultNote() {
        return resultNote;
    }

    public String getTotalPage() {
        return totalPage;
    }

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public List<ClassifyListBean> getClassifyList() {
        return classifyList;
    }

    public List<BannerListBean> getBannerList() {
        return bannerList;
    }

    public List<RecommendListBean> getRecommendList() {
        return recommendList;
    }

    public List<String> getImages() {
        return images;
    }

    public List<String> getGoodsImages() {
        return goodsImages;
    }

    public List<String> getImgUrl() {
        return imgUrl;
    }

    public String getDisplayUrl() {
        return displayUrl;
    }

    public String getIsRead() {
        return isRead;
    }

    public String getTitle() {
        return title;
    }

    public String getDes() {
        return des;
    }

    public String getAddress() {
        return address;
    }

    public String getAddressDes() {
        return addressDes;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getZwNum() {
        return zwNum;
    }

    public String getIsCollect() {
        return isCollect;
    }

    public String getUrl() {
        return url;
    }

    public String getMoney() {
        return money;
    }

    public String getName() {
        return name;
    }

    public String getStandard() {
        return standard;
    }

    public String getUid() {
        return uid;
    }

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public String getPhone() {
        return phone;
    }

    public String getIcon() {
        return icon;
    }

    public String getServicePhone() {
        return servicePhone;
    }

    public String getIsOpen() {
        return isOpen;
    }

    public String getGoodsNum() {
        return goodsNum;
    }

    public String getPushNum() {
        return pushNum;
    }

    public String getSignature() {
        return signature;
    }

    public String getAttentNum() {
        return attentNum;
    }

    public String getFansNum() {
        return fansNum;
    }

    public String getAge() {
        return age;
    }

    public String getSex() {
        return sex;
    }

    public String getPushTime() {
        return pushTime;
    }

    public String getZanNum() {
        return zanNum;
    }

    public String getIsAttent() {
        return isAttent;
    }

    public String getIsZan() {
        return isZan;
    }

    public String getContent() {
        return content;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getVideoImage() {
        return videoImage;
    }

    public String getOrientation() {
        return orientation;
    }

    public String getAllNum() {
        return allNum;
    }

    public String getLat() {
        return lat;
    }

    public String getLon() {
        return lon;
    }

    /**
     * One row of dataList, and different screens read different subsets of it. QuestionAdapter
     * reads question and answer, and TagAdapter reads name. RecommendGoodsAdapter reads images,
     * name and money. TieRowAdapter reads title, content, images, nickName, zanNum, commentNum and
     * pushTime.
     */
    public class DataListBean implements Serializable {

        private String id;
        private String uid;
        private String nickName;
        private String icon;
        private String title;
        private String content;
        /**
         * May be null or empty. RecommendGoodsAdapter and TieRowAdapter both test it with
         * ListUtil.isEmpty before reading element 0.
         */
        private List<String> images;
        private String videoUrl;
        private String videoImage;
        private String orientation;
        /**
         * commentNum and zanNum are Strings that TieRowAdapter passes straight to
         * TextView.setText, so the server's text is shown unchanged.
         */
        private String commentNum;
        private String pushTime;
        private String zanNum;
        private String isZan;
        private String time;
        private String replyName;
        private String replyContent;
        private String replyNum;
        private String signature;
        private String sex;
        private String age;
        private String isAttent;
        private String tieId;
        private String type;
        private String name;
        private String money;
        private String question;
        private String answer;
        private String address;
        private String startTime;
        private String endTime;

        public String getName() {
            return name;
        }

        public String getMoney() {
            return money;
        }

        public String getQuestion() {
            return question;
        }

        public String getAnswer() {
            return answer;
        }

        public String getAddress() {
            return address;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getId() {
            return id;
        }

        public String getUid() {
            return uid;
        }

        public String getNickName() {
            return nickName;
        }

        public String getIcon() {
            return icon;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public List<String> getImages() {
            return images;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public String getVideoImage() {
            return videoImage;
        }

        public String getOrientation() {
            return orientation;
        }

        public String getCommentNum() {
            return commentNum;
        }

        public String getPushTime() {
            return pushTime;
        }

        public String getZanNum() {
            return zanNum;
        }

        /**
         * zanNum, isZan and isAttent are the only DataListBean fields with setters, so a loaded
         * row can be changed in place without a new request. A list showing that row must still be
         * notified to redraw.
         */
        public void setZanNum(String zanNum) {
            this.zanNum = zanNum;
        }

        public String getIsZan() {
            return isZan;
        }

        public void setIsZan(String isZan) {
            this.isZan = isZan;
        }

        public String getTime() {
            return time;
        }

        public String getReplyName() {
            return replyName;
        }

        public String getReplyContent() {
            return replyContent;
        }

        public String getReplyNum() {
            return replyNum;
        }

        public String getSignature() {
            return signature;
        }

        public String getSex() {
            return sex;
        }

        public String getAge() {
            return age;
        }

        public String getIsAttent() {
            return isAttent;
        }

        public void setIsAttent(String isAttent) {
            this.isAttent = isAttent;
        }

        public String getTieId() {
            return tieId;
        }

        public String getType() {
            return type;
        }
    }

    /**
     * One classifyList element, with its own id, name, icon and nested subClassifyList. name and
     * subClassifyList have setters, so a caller can change them after parsing.
     */
    public class ClassifyListBean implements Serializable {

        private String id;
        private String name;
        private String icon;
        private List<SubClassifyListBean> subClassifyList;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIcon() {
            return icon;
        }

        public List<SubClassifyListBean> getSubClassifyList() {
            return subClassifyList;
        }

        public void setSubClassifyList(List<SubClassifyListBean> subClassifyList) {
            this.subClassifyList = subClassifyList;
        }

        /**
         * An element of subClassifyList, holding just an id and a name; only the name can be set.
         */
        public class SubClassifyListBean implements Serializable {

            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }

    /**
     * A bannerList element: icon and url strings only, both read-only.
     */
    public class BannerListBean implements Serializable {

        private String icon;
        private String url;

        public String getIcon() {
            return icon;
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * A recommendList element. It repeats many DataListBean fields but is a separate type, so a
     * list of one cannot be passed where the other is expected. pageviews is its only settable
     * field.
     */
    public class RecommendListBean implements Serializable {

        private String id;
        private String title;
        private String content;
        private List<String> images;
        private String videoUrl;
        private String videoImage;
        private String orientation;
        private String icon;
        private String nickName;
        private String amount;
        private String pageviews;
        private String commentNum;
        private String pushTime;
        private String name;
        private String money;

        public String getName() {
            return name;
        }

        public String getMoney() {
            return money;
        }

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public List<String> getImages() {
            return images;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public String getVideoImage() {
            return videoImage;
        }

        public String getOrientation() {
            return orientation;
        }

        public String getIcon() {
            return icon;
        }

        public String getNickName() {
            return nickName;
        }

        public String getAmount() {
            return amount;
        }

        public String getPageviews() {
            return pageviews;
        }

        public void setPageviews(String pageviews) {
            this.pageviews = pageviews;
        }

        public String getCommentNum() {
            return commentNum;
        }

        public String getPushTime() {
            return pushTime;
        }
    }
}
