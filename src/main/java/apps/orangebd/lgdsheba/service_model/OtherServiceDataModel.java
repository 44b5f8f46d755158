/*
 * Holds a title string paired with an int photo value, with no checks on either.
 */
package apps.orangebd.lgdsheba.service_model;

public class OtherServiceDataModel {

   private int facePhoto;
   private String faceTitle;

   public OtherServiceDataModel() {
   }

   /**
    * Takes the title first and the photo second, the reverse of the field declaration order.
    */
   public OtherServiceDataModel(String faceTitle, int facePhoto) {
      this.faceTitle = faceTitle;
      this.facePhoto = facePhoto;
   }

   public int getFacePhoto() {
      return facePhoto;
   }

   public void setFacePhoto(int facePhoto) {
      this.facePhoto = facePhoto;
   }

   public String getFaceTitle() {
      return faceTitle;
   }

   public void setFaceTitle(String faceTitle) {
      this.faceTitle = faceTitle;
   }
}
