package common.app.lib.core.config;

/**
 * The service that carries an option the user picks (the refuelling service and its oil grade).
 */
public class ClientPackCharge {

    public static String chargeId = "5";
}
