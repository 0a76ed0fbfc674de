/*
 * Combines remote consignee operations with local area and address data. create, edit, remove and
 * list go out as ConsigneeCallback2 tasks tagged with their action and report through listener.
 * Area lookups read AreaDao, and saveAddress, updateAddress and deleteAddress change only the
 * local AddressDao store. The listener must be set before any remote call runs.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

import com.google.inject.Inject;
import com.sankuai.meituanhd.pay.bean.AreaItem;
import com.sankuai.meituanhd.pay.bean.Consignee;
import com.sankuai.meituanhd.pay.util.PayTextUtils;

import java.util.ArrayList;

public class ConsigneeManager {
    ExtendedReporter listener;
    private AccountService userInfo;
    /**
     * Source of the area hierarchy, used for the level-1, child and grandchild lookups and by
     * fillFirstAddress.
     */
    private AreaDao addressDb;
    /**
     * Local consignee store; its writes send nothing to the server.
     */
    private AddressDao addressCache;
    Context context;

    private String userKey;

    @Inject
    public ConsigneeManager(Application paramApplication, AccountService paramUserInfo) {
        this.userInfo = paramUserInfo;
        this.context = paramApplication;
        this.addressDb = AreaDao.getInstance(paramApplication);
        // Built once from the token at construction, so later token changes are not seen.
        this.userKey = PayTextUtils.buildMobileRpcUrl(this.userInfo.getToken());
        this.addressCache = AddressDao.getInstance(paramApplication);
    }


    /**
     * The action string becomes the tag ConsigneeCallback2 matches. The array needs at least two
     * elements, because ConsigneeRequestTask logs the second one.
     */
    private void sendRequest(String paramString, String[] paramArrayOfString) {
        ConsigneeRequestTask<String> task = new ConsigneeCallback2(this, userKey, paramArrayOfString);
        task.setAction(paramString);
        task.setParser(new StringParser());
        task.execute();
    }

    /**
     * Find all the first level address(province)
     *
     * @return
     */
    public final ArrayList<AreaItem> getAllAddresses() {
        return this.addressDb.getLevel1Areas();
    }

    public final ArrayList<AreaItem> getAddressesByType(int parentType) {
        return this.addressDb.getChildAreas(parentType);
    }

    public final void saveAddress(Consignee consignee) {
        this.addressCache.insert(consignee);
    }

    /**
     * Updates each Consignee in place, setting its first address from the names looked up for its
     * province, city and district ids. An empty list does nothing.
     */
    public final void fillFirstAddress(ArrayList<Consignee> arrayList) {
        int counts = arrayList.size();
        for (int j = 0; j < counts; ++j) {
            Consignee localAddressBean = arrayList.get(j);
            localAddressBean.setFirstAddress(this.addressDb.getNamesByIds(localAddressBean.getProvince(),
                    localAddressBean.getCity(), localAddressBean.getDistrict()));
        }
    }

    public final void setListener(ExtendedReporter paramConsigneeListener) {
        this.listener = paramConsigneeListener;

    }

    public final void createConsignee(String[] paramArrayOfString) {
        sendRequest("create", paramArrayOfString);

    }


    public final ArrayList<AreaItem> getAddressesByParent(int paramInt) {
        return this.addressDb.getGrandChildAreas(paramInt);
    }

    public final void updateAddress(Consignee consignee) {
        this.addressCache.update(consignee);
    }

    public final void deleteAddress(int addressId) {
        this.addressCache.deleteById(addressId);
    }

    /**
     * edit the consignee
     *
     * @param request
     */
    public final void editConsignee(String[] request) {
        sendRequest("edit", request);

    }

    /**
     * remove the consignee by specific parameters
     *
     * @param request
     */
    public final void removeConsignee(String[] request) {
        sendRequest("remove", request);
    }

    public final void listConsignees(String[] request) {
        sendRequest("list", request);
    }

}
