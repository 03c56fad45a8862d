/*
 * Maps accounts and app-specific account records to and from strings for the AccountMapper
 * contract. Writing goes through the shared Serializer. Reading goes through a ValueConverter
 * obtained fresh from the ConverterFactory on each call. The accountClass given by the subclass
 * picks the record type on both sides, so getRecordId pairs with getAccountRecord, and
 * getAccountId pairs with parseAccount.
 */
package app.auth;

import app.account.AccountAppData;

import com.zalvalin.launchpad.entity.account.TeamworkAccount;

import kotlin.jvm.internal.Intrinsics;

import login.AccountMapper;

import app.serialization3.ConverterFactory;
import app.serialization3.Serializer;
import app.serialization3.ValueConverter;

public abstract class AccountDataConverter<S, R extends AccountAppData> implements AccountMapper<S, R> {
   /**
    * Runtime class of R, needed because the generic type is erased; both the serializer and the
    * converter factory learn the concrete record type only through it.
    */
   private final Class accountClass;
   private final ConverterFactory parserFactory;
   private final Serializer responseSerializer;

   protected AccountDataConverter(Class accountCls, ConverterFactory parserFactory, Serializer responseSerializer) {
      Intrinsics.checkNotNullParameter(accountCls, "accountCls");
      Intrinsics.checkNotNullParameter(parserFactory, "parserFactory");
      Intrinsics.checkNotNullParameter(responseSerializer, "responseSerializer");
      this.accountClass = accountCls;
      this.parserFactory = parserFactory;
      this.responseSerializer = responseSerializer;
   }

   @Override
   public String getAccountId(TeamworkAccount account) {
      Intrinsics.checkNotNullParameter(account, "account");
      return this.getResponseSerializer().serialize(account, TeamworkAccount.class);
   }

   @Override
   public R getAccountRecord(String accountAppDataString) {
      Intrinsics.checkNotNullParameter(accountAppDataString, "accountAppDataString");
      // A new converter is requested on every call and never cached; a null from the factory fails
      // at the next check rather than later at fromString.
      ValueConverter converter = this.getParserFactory().createConverter(this.accountClass);
      Intrinsics.checkNotNullExpressionValue(converter, "create(...)");
      // Unchecked cast, so if accountClass is not R's class the mismatch only surfaces where the
      // caller uses the result.
      return (R)converter.fromString(accountAppDataString);
   }

   @Override
   public TeamworkAccount parseAccount(String teamworkAccountString) {
      Intrinsics.checkNotNullParameter(teamworkAccountString, "teamworkAccountString");
      ValueConverter converter = this.getParserFactory().createConverter(TeamworkAccount.class);
      Intrinsics.checkNotNullExpressionValue(converter, "create(...)");
      return (TeamworkAccount)converter.fromString(teamworkAccountString);
   }

   @Override
   public String getRecordId(R accountAppData) {
      Intrinsics.checkNotNullParameter(accountAppData, "accountAppData");
      return this.getResponseSerializer().serialize(accountAppData, this.accountClass);
   }

   protected ConverterFactory getParserFactory() {
      return this.parserFactory;
   }

   protected Serializer getResponseSerializer() {
      return this.responseSerializer;
   }
}
