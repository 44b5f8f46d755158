/*
 * Holds three String values named online, udc and office with plain getters and setters; each is
 * null until set, and no value is parsed or checked.
 */
package apps.orangebd.lgdsheba.admin.model_admin;

public class PaymentModel {
    private String online;
    private String udc;
    private String office;

    public String getOnline() {
        return online;
    }

    public void setOnline(String online) {
        this.online = online;
    }

    public String getUdc() {
        return udc;
    }

    public void setUdc(String udc) {
        this.udc = udc;
    }

    public String getOffice() {
        return office;
    }

    public void setOffice(String office) {
        this.office = office;
    }
}
