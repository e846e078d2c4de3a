package app.di;

import android.content.Context;

import androidx.room.Room;

import io.lorsalin.timeflipapp_v2.data.db.LorsaLinDatabase;
import migrations.DatabaseMigrations;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

/**
 * Builds LorsaLinDatabase through Room's builder with the three migrations.
 */
public final class DatabaseProvider extends Lambda<LorsaLinDatabase> implements Function2<Scope, DefinitionParameters, LorsaLinDatabase> {
    public static final DatabaseProvider INSTANCE = new DatabaseProvider();

    public DatabaseProvider() {
        super(2);
    }

    @Override
    public LorsaLinDatabase invoke(Scope receiver, DefinitionParameters parameters) {
        Scope scope = receiver;
        DefinitionParameters params = parameters;
        Intrinsics.checkNotNullParameter(scope, "$receiver");
        Intrinsics.checkNotNullParameter(params, "it");
        Context context = ModuleExtKt.androidContext(scope);
        // Three migrations, named 1→2, 2→3 and 3→4, form a chain. Room picks the journal mode
        // (write-ahead logging unless the device is low-RAM) and instantiates LorsaLinDatabase_Impl.
        return Room.databaseBuilder(context, LorsaLinDatabase.class, "timeflipdb")
                .addMigrations(DatabaseMigrations.MIGRATION_1_2, DatabaseMigrations.MIGRATION_2_3, DatabaseMigrations.MIGRATION_3_4)
                .build();
    }
}
