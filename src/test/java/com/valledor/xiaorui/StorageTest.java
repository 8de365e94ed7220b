/*
 * Writes hot keys through one greenDAO dev session on hot_key.db and reads them back through a
 * second session on the same file, so what is read does not depend on the writing session.
 */
package com.valledor.xiaorui;

import com.valledor.xiaorui.model.entity.db.HotKey;
import com.valledor.xiaorui.model.entity.main.NetHotKeyEntity;
import com.valledor.xiaorui.ui.business.greendao.DaoMaster;
import com.valledor.xiaorui.ui.business.greendao.HotKeyDao;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;

public class StorageTest extends AppTestBase {

    /** Hot keys written through one session are read back from SQLite by another. */
    @Test
    public void hotKeysRoundTrip() {
        NetHotKeyEntity net = new NetHotKeyEntity();
        net.setKeyword("本月销售额");
        // The entity's converter builds the HotKey, including the id that load uses below.
        HotKey first = net.getHotKeyObject();
        HotKeyDao writer = DaoMaster.newDevSession(app, "hot_key.db").getHotKeyDao();
        writer.insert(first);
        writer.insert(new HotKey("k2", "客户地区分布"));
        // Same id k2, so the row is replaced: the count stays 2, and a query by the new text finds
        // k2.
        writer.insertOrReplace(new HotKey("k2", "库存周转率"));

        HotKeyDao reader = DaoMaster.newDevSession(app, "hot_key.db").getHotKeyDao();
        assertEquals(2, reader.count());
        assertEquals("本月销售额", reader.load(first.getId()).getHotKey());
        List<HotKey> found = reader.queryBuilder().where(HotKeyDao.Properties.HotKey.eq("库存周转率")).list();
        assertEquals("k2", found.get(0).getId());
    }
}
