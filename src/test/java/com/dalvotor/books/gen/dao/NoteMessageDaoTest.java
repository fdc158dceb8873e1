package com.dalvotor.books.gen.dao;

import static org.junit.Assert.assertEquals;

import com.dalvotor.books.data.NoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NoteMessageDaoTest {

    private long unread(NoteMessageDao dao, String accountId) {
        // the query MainActivity counts its badge with
        return dao.queryBuilder().where(NoteMessageDao.Properties.accountId.eq(accountId))
                .where(NoteMessageDao.Properties.read.eq(false)).count();
    }

    @Test
    public void unreadCountIsPerAccountAndDropsWhenAMessageIsRead() {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(RuntimeEnvironment.getApplication(), "data.db", null);
        NoteMessageDao dao = new DaoMaster(helper.getWritableDatabase()).newSession().getNoteMessageDao();
        long first = dao.insert(new NoteMessage(null, "t", "m", "c", "u", "1", "", false, "a1", ""));
        dao.insert(new NoteMessage(null, "t", "m", "c", "u", "1", "", false, "a1", ""));
        dao.insert(new NoteMessage(null, "t", "m", "c", "u", "1", "", true, "a1", ""));
        dao.insert(new NoteMessage(null, "t", "m", "c", "u", "1", "", false, "a2", ""));

        assertEquals(2, unread(dao, "a1"));
        assertEquals(1, unread(dao, "a2"));
        // TabMine's names for the same columns
        assertEquals(2, dao.queryBuilder().where(NoteMessageDao.Properties.MemberId.eq("a1"))
                .where(NoteMessageDao.Properties.IsRead.eq(false)).count());

        // MainActivity marks a message read by loading and updating it
        NoteMessage message = dao.load(first);
        message.setRead(true);
        dao.update(message);
        assertEquals(1, unread(dao, "a1"));
    }
}
