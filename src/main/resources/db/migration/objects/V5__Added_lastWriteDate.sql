ALTER TABLE protected_object ADD COLUMN last_write_date BIGINT;
