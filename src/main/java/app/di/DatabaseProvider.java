package app.di;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import io.lorsalin.timeflipapp_v2.data.db.LorsaLinDatabase;
import migrations.DatabaseMigrations;

import java.util.Arrays;
import java.util.HashSet;
import java.util.TreeMap;
import java.util.concurrent.Executor;

/**
 * Builds LorsaLinDatabase by hand. It registers the migrations, picks a journal mode, instantiates
 * the generated class by name and wires in its open helper.
 */
public final class DatabaseProvider extends o.x.c.l implements o.x.b.p<c0.b.c.p.a, c0.b.c.m.a, LorsaLinDatabase> {
    public static final DatabaseProvider INSTANCE = new DatabaseProvider();

    public DatabaseProvider() {
        super(2);
    }

    @Override
    public Object e(Object receiver, Object parameters) {
        c0.b.c.p.a scope = (c0.b.c.p.a) receiver;
        c0.b.c.m.a params = (c0.b.c.m.a) parameters;
        o.x.c.k.e(scope, "$receiver");
        o.x.c.k.e(params, "it");
        Context context = o.a.a.a.v0.m.k1.c.d(scope);
        v.u.h.c migrationContainer = new v.u.h.c();
        // Three migrations, named 1→2, 2→3 and 3→4, form a chain. Adding one means raising both
        // the array size and the copy length of 3.
        v.u.o.a[] migrations = new v.u.o.a[3];
        migrations[0] = DatabaseMigrations.MIGRATION_1_2;
        migrations[1] = DatabaseMigrations.MIGRATION_2_3;
        migrations[2] = DatabaseMigrations.MIGRATION_3_4;
        v.u.o.a[] migrationsCopy = Arrays.copyOf(migrations, 3);
        HashSet<Integer> migrationVersions = new HashSet<>();
        for (v.u.o.a migration : migrationsCopy) {
            migrationVersions.add(migration.a_4);
            migrationVersions.add(migration.b);
        }
        // register each migration by its start and end version, a later one replacing an earlier one
        for (v.u.o.a migration : migrationsCopy) {
            int startVersion = migration.a_4;
            int endVersion = migration.b;
            // The inner TreeMap keeps each start version's targets sorted by end version.
            TreeMap<Integer, v.u.o.a> targets = migrationContainer.a.get(startVersion);
            if (targets == null) {
                targets = new TreeMap<>();
                migrationContainer.a.put(startVersion, targets);
            }
            v.u.o.a existing = targets.get(endVersion);
            if (existing != null) {
                Log.w("ROOM", "Overriding migration " + existing + " with " + migration);
            }
            targets.put(endVersion, migration);
        }
        v.u.h.b journalMode = v.u.h.b.WRITE_AHEAD_LOGGING;
        // This check runs before context is first used, for getSystemService below.
        if (context == null) {
            throw new IllegalArgumentException("Cannot provide null context for the database.");
        }
        Executor executor = v.c.a.a.a.d;
        v.w.a.f.d openHelperFactory = new v.w.a.f.d();
        ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
        // Write-ahead logging is used only when an ActivityManager exists and the device is not
        // low-RAM; otherwise TRUNCATE is used.
        v.u.a configuration = new v.u.a(context, "timeflipdb", openHelperFactory, migrationContainer, null, false,
                activityManager != null && !activityManager.isLowRamDevice() ? journalMode : v.u.h.b.TRUNCATE,
                executor, executor, false, true, false, null, null, null);
        // the generated implementation is <Name>_Impl in the database class's package
        String name = LorsaLinDatabase.class.getPackage().getName();
        String canonicalName = LorsaLinDatabase.class.getCanonicalName();
        // With package io.lorsalin.timeflipapp_v2.data.db this yields LorsaLinDatabase_Impl, and a
        // nested Outer.Db would yield Outer_Db_Impl. With no package, the canonical name is used
        // whole.
        String implName = (!name.isEmpty() ? canonicalName.substring(name.length() + 1) : canonicalName).replace('.', '_') + "_Impl";
        Object newInstance;
        try {
            // This needs an accessible no-argument constructor. Each reflective failure becomes a
            // RuntimeException naming the database class.
            newInstance = Class.forName(name.isEmpty() ? implName : name + "." + implName).newInstance();
        } catch (ClassNotFoundException unused) {
            throw new RuntimeException(new StringBuilder("cannot find implementation for ").append(LorsaLinDatabase.class.getCanonicalName()).append(". ").append(implName).append(" does not exist").toString());
        } catch (IllegalAccessException unused2) {
            throw new RuntimeException(new StringBuilder("Cannot access the constructor").append(LorsaLinDatabase.class.getCanonicalName()).toString());
        } catch (InstantiationException unused3) {
            throw new RuntimeException(new StringBuilder("Failed to create an instance of ").append(LorsaLinDatabase.class.getCanonicalName()).toString());
        }
        v.u.h database = (v.u.h) newInstance;
        v.w.a.c openHelper = database.e(configuration);
        database.d_4 = openHelper;
        if (openHelper instanceof v.u.l) {
            ((v.u.l) openHelper).f = configuration;
        }
        // This is true only when configuration.e is WRITE_AHEAD_LOGGING. The same flag goes to the
        // open helper and to database.g.
        boolean writeAheadLogging = configuration.e == journalMode;
        openHelper.a(writeAheadLogging);
        database.h = null;
        database.b = configuration.f;
        database.c = new v.u.n(configuration.g);
        database.f = false;
        database.g = writeAheadLogging;
        return (LorsaLinDatabase) database;
    }
}
